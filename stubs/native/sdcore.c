/*
 * Stand-in for the native drawing core (libsdcore), the renderer behind the native methods of
 * SDCanvas, ToolManager, SDLayerManager and SDHistoryManager. A plain stand-in: it keeps a table of
 * layer bitmaps (id -> global ref, visibility, lock, order), paints each stroke as round segments
 * between touch points in the session's colour, tool width and opacity (erasers 251/252 paint
 * transparent), mirrored in the session's symmetry mode, fills the touched area of one exact colour
 * with the fill bucket (631), composes the visible layers below/above the current one into spare
 * layers A (100) and B (200), and keeps undo/redo snapshots of pixels. No brushes, textures,
 * blending modes or fill tolerance. Pixels are touched only through Java Bitmap calls (a host JVM
 * has no libjnigraphics).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FN(cls, name) JNICALL Java_com_samsung_android_sdrawing_sdk_##cls##_core_1##name
#define CANVAS engine_view_SDCanvas
#define TOOLS drawingtools_ToolManager
#define LAYERS layer_SDLayerManager
#define HISTORY history_SDHistoryManager
#define XFN(cls, name) FN(cls, name)

enum { MAXL = 64, MAXS = 16, MAXT = 256, MAXH = 30, SPARE_A = 100, SPARE_B = 200, PREVIEW = 300,
       CLIPBOARD = 2000, LOCKED_OR_HIDDEN = 132 };

typedef struct { int id; jobject bmp; int vis, lock, opac; } Layer;
typedef struct { int layer, x, y, w, h; jint *px; } Snap;
typedef struct { char name[64]; int type; float width; int opac; } Tool;
typedef struct {
    char name[64]; int type, color, drawType, active, layer, W, H, l, t, r, b, mode, ax, ay;
    float lx, ly, sx, sy; jlong down, done; unsigned char *mask; jint *full;
} Sess;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Layer lay[MAXL]; static int nlay;
static int order[MAXL], norder;          /* drawing layers, index 0 = top, as the layer list shows */
static Snap undos[MAXH], redos[MAXH]; static int nundo, nredo;
static Sess ss[MAXS]; static int nss;
static Tool tl[MAXT]; static int ntl;
static jobject listener, trace; static jmethodID mUpdate;
static int current = 1, dirty, spareAFull, spareBFull;
static jmethodID mW, mH, mGet, mSet, mErase, mRec;

static int exc(JNIEnv *e) {
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return 1; }
    return 0;
}

/* Java calls that clear any exception they raise (a missing method gives the default). */
static jmethodID mid(JNIEnv *e, jclass c, const char *name, const char *sig) {
    jmethodID m = (*e)->GetMethodID(e, c, name, sig);
    exc(e);
    return m;
}
static jint ci(JNIEnv *e, jobject o, jmethodID m) { jint v = m ? (*e)->CallIntMethod(e, o, m) : 0; return exc(e) ? 0 : v; }
static jfloat cf(JNIEnv *e, jobject o, jmethodID m) { jfloat v = m ? (*e)->CallFloatMethod(e, o, m) : 0; return exc(e) ? 0 : v; }
static jfloat cfi(JNIEnv *e, jobject o, jmethodID m, jint i) { jfloat v = m ? (*e)->CallFloatMethod(e, o, m, i) : 0; return exc(e) ? 0 : v; }
static jboolean cz(JNIEnv *e, jobject o, jmethodID m) { jboolean v = m ? (*e)->CallBooleanMethod(e, o, m) : 0; return exc(e) ? 0 : v; }

/* ---- Bitmap access through Java ---- */
static int bm_ok(JNIEnv *e, jobject b) {
    if (!b) return 0;
    if (!mW) {
        jclass c = (*e)->GetObjectClass(e, b);
        mH = mid(e, c, "getHeight", "()I");
        mGet = mid(e, c, "getPixels", "([IIIIIII)V");
        mSet = mid(e, c, "setPixels", "([IIIIIII)V");
        mErase = mid(e, c, "eraseColor", "(I)V");
        mRec = mid(e, c, "isRecycled", "()Z");
        mW = mid(e, c, "getWidth", "()I");
        (*e)->DeleteLocalRef(e, c);
        if (!mRec || !mH || !mGet || !mSet || !mErase) { mW = NULL; return 0; }
    }
    jboolean r = (*e)->CallBooleanMethod(e, b, mRec);
    return !exc(e) && !r;
}

static void bm_size(JNIEnv *e, jobject b, int *w, int *h) {
    *w = ci(e, b, mW);
    *h = ci(e, b, mH);
}

/* Reads (set = 0) or writes (set = 1) the w x h pixels at x,y; buf has stride w. */
static int px_io(JNIEnv *e, jobject b, jint *buf, int x, int y, int w, int h, int set) {
    if (w <= 0 || h <= 0) return 0;
    jintArray a = (*e)->NewIntArray(e, w * h);
    if (!a) { exc(e); return 0; }
    if (set) (*e)->SetIntArrayRegion(e, a, 0, w * h, buf);
    (*e)->CallVoidMethod(e, b, set ? mSet : mGet, a, 0, w, x, y, w, h);
    int ok = !exc(e);
    if (ok && !set) (*e)->GetIntArrayRegion(e, a, 0, w * h, buf);
    (*e)->DeleteLocalRef(e, a);
    return ok;
}

/* Source-over for unpremultiplied ARGB, as Bitmap.getPixels returns it. */
static jint over(jint src, jint dst) {
    uint32_t s = (uint32_t) src, d = (uint32_t) dst, sa = s >> 24, da = d >> 24;
    if (sa == 255 || da == 0) return src;
    if (sa == 0) return dst;
    uint32_t oa = sa + da * (255 - sa) / 255, out = oa << 24;
    for (int sh = 0; sh <= 16; sh += 8) {
        uint32_t cs = (s >> sh) & 255, cd = (d >> sh) & 255;
        out |= ((cs * sa * 255 + cd * da * (255 - sa)) / (oa * 255)) << sh;
    }
    return (jint) out;
}

/* ---- layer table ---- */
static Layer *find(int id) {
    for (int i = 0; i < nlay; i++) if (lay[i].id == id) return &lay[i];
    return NULL;
}

static int drawing(int id) {
    return id != SPARE_A && id != SPARE_B && id != PREVIEW && id != CLIPBOARD;
}

static int order_index(int id) {
    for (int i = 0; i < norder; i++) if (order[i] == id) return i;
    return -1;
}

static Layer *put(JNIEnv *e, int id, jobject bmp) {
    Layer *L = find(id);
    if (!L) {
        if (nlay == MAXL) return NULL;
        L = &lay[nlay++];
        memset(L, 0, sizeof *L);
        L->id = id; L->vis = 1; L->opac = 100;
        if (drawing(id)) {                    /* a new layer goes on top */
            memmove(order + 1, order, norder * sizeof(int));
            order[0] = id; norder++;
        }
    }
    if (L->bmp) (*e)->DeleteGlobalRef(e, L->bmp);
    L->bmp = bmp ? (*e)->NewGlobalRef(e, bmp) : NULL;
    return L;
}

static void clear_stack(Snap *st, int *n) {
    for (int i = 0; i < *n; i++) free(st[i].px);
    *n = 0;
}

static void purge(Snap *st, int *n, int id) {
    int k = 0;
    for (int i = 0; i < *n; i++) {
        if (st[i].layer == id) free(st[i].px); else st[k++] = st[i];
    }
    *n = k;
}

static void push(Snap *st, int *n, Snap s) {
    if (*n == MAXH) { free(st[0].px); memmove(st, st + 1, (MAXH - 1) * sizeof(Snap)); (*n)--; }
    st[(*n)++] = s;
}

static void drop(JNIEnv *e, int id) {
    Layer *L = find(id);
    if (!L) return;
    if (L->bmp) (*e)->DeleteGlobalRef(e, L->bmp);
    *L = lay[--nlay];
    int i = order_index(id);
    if (i >= 0) { memmove(order + i, order + i + 1, (norder - i - 1) * sizeof(int)); norder--; }
    purge(undos, &nundo, id);
    purge(redos, &nredo, id);
}

/* Paints the visible drawing layers order[from] (lowest) up to order[to] over acc, region x,y,w,h.
 * Returns how many layers were painted. */
static int compose(JNIEnv *e, jint *acc, int x, int y, int w, int h, int from, int to) {
    jint *tmp = NULL;
    int n = 0;
    for (int i = from; i >= to && i >= 0; i--) {
        Layer *L = find(order[i]);
        int lw, lh;
        if (!L || !L->vis || !bm_ok(e, L->bmp)) continue;
        bm_size(e, L->bmp, &lw, &lh);
        int cw = lw - x < w ? lw - x : w, ch = lh - y < h ? lh - y : h;
        if (cw <= 0 || ch <= 0) continue;
        if (!tmp && !(tmp = malloc((size_t) w * h * sizeof(jint)))) break;
        if (!px_io(e, L->bmp, tmp, x, y, cw, ch, 0)) continue;
        for (int yy = 0; yy < ch; yy++)
            for (int xx = 0; xx < cw; xx++)
                acc[yy * w + xx] = over(tmp[yy * cw + xx], acc[yy * w + xx]);
        n++;
    }
    free(tmp);
    return n;
}

static void fill_spare(JNIEnv *e, int id, int from, int to, int *full) {
    Layer *S = find(id);
    int w, h;
    if (!S || !bm_ok(e, S->bmp)) return;
    bm_size(e, S->bmp, &w, &h);
    if (w <= 0 || h <= 0) return;
    jint *acc = calloc((size_t) w * h, sizeof(jint));
    if (!acc) return;
    int n = compose(e, acc, 0, 0, w, h, from, to);
    if (n || *full) px_io(e, S->bmp, acc, 0, 0, w, h, 1);
    *full = n > 0;
    free(acc);
}

/* Spare A gets the visible layers below the current one, spare B those above it. */
static void recompose(JNIEnv *e) {
    int k = order_index(current);
    if (k < 0) return;
    fill_spare(e, SPARE_A, norder - 1, k + 1, &spareAFull);
    fill_spare(e, SPARE_B, k - 1, 0, &spareBFull);
}

/* ---- sessions and tools ---- */
static void jname(JNIEnv *e, jstring s, char *out) {
    out[0] = 0;
    if (!s) return;
    const char *c = (*e)->GetStringUTFChars(e, s, NULL);
    if (!c) { exc(e); return; }
    strncpy(out, c, 63); out[63] = 0;
    (*e)->ReleaseStringUTFChars(e, s, c);
}

static Sess *sess(JNIEnv *e, jstring s) {
    char n[64];
    jname(e, s, n);
    for (int i = 0; i < nss; i++) if (!strcmp(ss[i].name, n)) return &ss[i];
    if (nss == MAXS) return NULL;
    Sess *S = &ss[nss++];
    memset(S, 0, sizeof *S);
    strcpy(S->name, n);
    S->color = (jint) 0xFF000000; S->done = -1;
    return S;
}

static Tool *tool(const char *name, int type, int make) {
    for (int i = 0; i < ntl; i++) if (tl[i].type == type && !strcmp(tl[i].name, name)) return &tl[i];
    if (!make || ntl == MAXT) return NULL;
    Tool *T = &tl[ntl++];
    strcpy(T->name, name); T->type = type; T->width = 4; T->opac = 100;
    return T;
}

/* Reads a numeric getter that returns float or int. */
static float num(JNIEnv *e, jobject o, const char *name, float def) {
    jclass c = (*e)->GetObjectClass(e, o);
    float v = def;
    jmethodID m = mid(e, c, name, "()F");
    if (m) v = cf(e, o, m);
    else if ((m = mid(e, c, name, "()I"))) v = (float) ci(e, o, m);
    (*e)->DeleteLocalRef(e, c);
    return v;
}

static jint setup(JNIEnv *e, jstring sid, jint type, jobject info, int makeCurrent) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    Tool *T = S ? tool(S->name, type, 1) : NULL;
    if (T && info) {
        T->width = num(e, info, "getWidth", T->width);
        T->opac = (int) num(e, info, "getOpacity", (float) T->opac);
    }
    if (S && makeCurrent) S->type = type;
    pthread_mutex_unlock(&mu);
    return T ? 1 : 0;
}

/* ---- strokes ---- */
static void finish(Sess *S) {
    if (!S->active) return;
    if (S->full && S->r > S->l && S->b > S->t) {     /* keep only the touched box for undo */
        Snap s = { S->layer, S->l, S->t, S->r - S->l, S->b - S->t, NULL };
        if ((s.px = malloc((size_t) s.w * s.h * sizeof(jint)))) {
            for (int y = 0; y < s.h; y++)
                memcpy(s.px + y * s.w, S->full + (s.y + y) * S->W + s.x, s.w * sizeof(jint));
            push(undos, &nundo, s);
        }
    }
    free(S->full); free(S->mask);
    S->full = NULL; S->mask = NULL; S->active = 0;
}

static void start(JNIEnv *e, Sess *S, Layer *L, jlong down) {
    finish(S);
    bm_size(e, L->bmp, &S->W, &S->H);
    if (S->W <= 0 || S->H <= 0) return;
    S->mask = calloc((size_t) S->W * S->H, 1);
    if (!S->mask) return;
    if (drawing(L->id)) {                            /* the preview and spares keep no history */
        S->full = malloc((size_t) S->W * S->H * sizeof(jint));
        if (S->full && !px_io(e, L->bmp, S->full, 0, 0, S->W, S->H, 0)) { free(S->full); S->full = NULL; }
        clear_stack(redos, &nredo);
    }
    S->active = 1; S->layer = L->id; S->down = down; S->done = -1;
    S->l = S->W; S->t = S->H; S->r = S->b = 0;
}

static int ifloor(float v) { int i = (int) v; return (v < i) ? i - 1 : i; }

/* Paints a round segment into the stroke's layer; each pixel at most once per stroke. */
static void seg(JNIEnv *e, Sess *S, float x0, float y0, float x1, float y1, int *u) {
    Layer *L = find(S->layer);
    S->lx = x1; S->ly = y1;
    if (!S->active || !L || !bm_ok(e, L->bmp)) return;
    Tool *T = tool(S->name, S->type, 0);
    float rad = (T ? T->width : 4) / 2;
    int op = T ? T->opac : 100, eraser = S->type == 251 || S->type == 252;
    if (rad < 0.75f) rad = 0.75f;
    if (op < 0) op = 0;
    if (op > 100) op = 100;
    int l = ifloor((x0 < x1 ? x0 : x1) - rad), t = ifloor((y0 < y1 ? y0 : y1) - rad);
    int r = ifloor((x0 > x1 ? x0 : x1) + rad) + 1, b = ifloor((y0 > y1 ? y0 : y1) + rad) + 1;
    if (l < 0) l = 0;
    if (t < 0) t = 0;
    if (r > S->W) r = S->W;
    if (b > S->H) b = S->H;
    int w = r - l, h = b - t, changed = 0;
    if (w <= 0 || h <= 0) return;
    jint *buf = malloc((size_t) w * h * sizeof(jint));
    if (!buf || !px_io(e, L->bmp, buf, l, t, w, h, 0)) { free(buf); return; }
    uint32_t c = (uint32_t) S->color, sa = (c >> 24) * op / 100;
    jint src = (jint) ((sa << 24) | (c & 0xFFFFFF));
    float dx = x1 - x0, dy = y1 - y0, len2 = dx * dx + dy * dy;
    for (int y = t; y < b; y++) {
        for (int x = l; x < r; x++) {
            float px = x + 0.5f - x0, py = y + 0.5f - y0, k = len2 > 0 ? (px * dx + py * dy) / len2 : 0;
            if (k < 0) k = 0;
            if (k > 1) k = 1;
            float qx = px - k * dx, qy = py - k * dy;
            unsigned char *m = &S->mask[(size_t) y * S->W + x];
            if (qx * qx + qy * qy > rad * rad || *m) continue;
            *m = 1; changed = 1;
            jint *p = &buf[(y - t) * w + (x - l)];
            if (eraser) {
                uint32_t a = ((uint32_t) *p >> 24) * (100 - op) / 100;
                *p = a ? (jint) ((a << 24) | ((uint32_t) *p & 0xFFFFFF)) : 0;
            } else {
                *p = over(src, *p);
            }
        }
    }
    if (changed && px_io(e, L->bmp, buf, l, t, w, h, 1)) {
        if (l < S->l) S->l = l;
        if (t < S->t) S->t = t;
        if (r > S->r) S->r = r;
        if (b > S->b) S->b = b;
        if (l < u[0]) u[0] = l;
        if (t < u[1]) u[1] = t;
        if (r > u[2]) u[2] = r;
        if (b > u[3]) u[3] = b;
        if (drawing(L->id)) dirty = 1;
    }
    free(buf);
}

/* Paints the segment and, in symmetry mode, its mirror images about the vertical axis (2), the
 * horizontal axis (3) or both (4). The ratios give each axis in percent of half the page (100 =
 * the centre), so the mirror of x is ax * W / 100 - x. */
static void sym(JNIEnv *e, Sess *S, float x0, float y0, float x1, float y1, int *u) {
    float mx = S->ax * S->W / 100.0f, my = S->ay * S->H / 100.0f;
    int v = S->mode == 2 || S->mode == 4, h = S->mode == 3 || S->mode == 4;
    seg(e, S, x0, y0, x1, y1, u);
    if (v) seg(e, S, mx - x0, y0, mx - x1, y1, u);
    if (h) seg(e, S, x0, my - y0, x1, my - y1, u);
    if (v && h) seg(e, S, mx - x0, my - y0, mx - x1, my - y1, u);
    S->lx = x1; S->ly = y1;
}

/* Fill bucket: paints the 4-connected area of the touched pixel's exact colour, as one undo step. */
static void fill(JNIEnv *e, Sess *S, Layer *L, int x, int y, jlong down, int *u) {
    int W, H, n = 0;
    bm_size(e, L->bmp, &W, &H);
    if (x < 0 || y < 0 || x >= W || y >= H) return;      /* a tap outside the page */
    start(e, S, L, down);
    jint *px = S->active ? malloc((size_t) W * H * sizeof(jint)) : NULL;
    int *st = px ? malloc((size_t) W * H * sizeof(int)) : NULL;
    if (st && px_io(e, L->bmp, px, 0, 0, W, H, 0)) {
        Tool *T = tool(S->name, S->type, 0);
        int op = T ? T->opac : 100;
        uint32_t c = (uint32_t) S->color, sa = (c >> 24) * op / 100;
        jint from = px[y * W + x], to = over((jint) ((sa << 24) | (c & 0xFFFFFF)), from);
        st[n++] = y * W + x;
        S->mask[y * W + x] = 1;
        while (n > 0) {
            int i = st[--n], cx = i % W, cy = i / W;
            int nb[4] = { cx > 0 ? i - 1 : -1, cx < W - 1 ? i + 1 : -1, cy > 0 ? i - W : -1, cy < H - 1 ? i + W : -1 };
            px[i] = to;
            if (cx < S->l) S->l = cx;
            if (cx >= S->r) S->r = cx + 1;
            if (cy < S->t) S->t = cy;
            if (cy >= S->b) S->b = cy + 1;
            for (int k = 0; k < 4; k++)
                if (nb[k] >= 0 && !S->mask[nb[k]] && px[nb[k]] == from) { S->mask[nb[k]] = 1; st[n++] = nb[k]; }
        }
        if (px_io(e, L->bmp, px, 0, 0, W, H, 1)) {
            u[0] = S->l; u[1] = S->t; u[2] = S->r; u[3] = S->b;
            if (drawing(L->id)) dirty = 1;
        }
    }
    free(px); free(st);
    finish(S);
}

static void finish_all(void) {
    for (int i = 0; i < nss; i++) finish(&ss[i]);
}

static void notify(JNIEnv *e, int *u) {
    if (u[2] <= u[0] || u[3] <= u[1]) return;
    pthread_mutex_lock(&mu);
    jobject l = listener ? (*e)->NewLocalRef(e, listener) : NULL;
    pthread_mutex_unlock(&mu);
    if (!l) return;
    (*e)->CallVoidMethod(e, l, mUpdate, u[0], u[1], u[2], u[3]);
    exc(e);
    (*e)->DeleteLocalRef(e, l);
}

static void reset_all(JNIEnv *e) {
    for (int i = 0; i < nss; i++) {
        free(ss[i].full); free(ss[i].mask);
        ss[i].full = NULL; ss[i].mask = NULL; ss[i].active = 0;
    }
    for (int i = 0; i < nlay; i++) if (lay[i].bmp) (*e)->DeleteGlobalRef(e, lay[i].bmp);
    nlay = norder = 0;
    clear_stack(undos, &nundo);
    clear_stack(redos, &nredo);
    current = 1; dirty = 0; spareAFull = spareBFull = 0;
}

/* ================= SDCanvas ================= */
JNIEXPORT jint XFN(CANVAS, initCanvas)(JNIEnv *e, jclass c, jint version, jobject base, jobject a, jobject b) {
    if (!bm_ok(e, base) || !bm_ok(e, a) || !bm_ok(e, b)) return 0;
    pthread_mutex_lock(&mu);
    reset_all(e);
    put(e, 1, base); put(e, SPARE_A, a); put(e, SPARE_B, b);
    pthread_mutex_unlock(&mu);
    return 1;
}

JNIEXPORT void XFN(CANVAS, setUpdateListener)(JNIEnv *e, jobject self, jobject l) {
    pthread_mutex_lock(&mu);
    if (listener) (*e)->DeleteGlobalRef(e, listener);
    listener = NULL;
    if (l) {
        jclass c = (*e)->GetObjectClass(e, l);
        mUpdate = mid(e, c, "onUpdate", "(IIII)V");
        if (mUpdate) listener = (*e)->NewGlobalRef(e, l);
        (*e)->DeleteLocalRef(e, c);
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jint XFN(CANVAS, onTouchEvent)(JNIEnv *e, jclass c, jstring sid, jobject ev, jobject rect) {
    enum { DOWN = 0, UP = 1, MOVE = 2, CANCEL = 3, POINTER_DOWN = 5, POINTER_UP = 6 };
    if (!ev) return 0;
    jclass mc = (*e)->GetObjectClass(e, ev);
    jmethodID hx = mid(e, mc, "getHistoricalX", "(I)F"), hy = mid(e, mc, "getHistoricalY", "(I)F");
    jmethodID md = mid(e, mc, "getDownTime", "()J");
    int act = ci(e, ev, mid(e, mc, "getActionMasked", "()I"));
    jlong down = md ? (*e)->CallLongMethod(e, ev, md) : 0;
    exc(e);
    float x = cf(e, ev, mid(e, mc, "getX", "()F")), y = cf(e, ev, mid(e, mc, "getY", "()F"));
    int nh = ci(e, ev, mid(e, mc, "getHistorySize", "()I"));
    (*e)->DeleteLocalRef(e, mc);
    int u[4] = { 1 << 30, 1 << 30, 0, 0 }, res = 1;
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    Layer *L = find(current);
    if (!S || !L || !bm_ok(e, L->bmp)) {
        res = 0;
    } else if (L->lock || !L->vis) {
        if (act == UP || act == CANCEL) finish(S);
        res = LOCKED_OR_HIDDEN;
    } else if (S->type == 631) {                    /* one fill a gesture, on DOWN or else UP */
        if ((act == DOWN || act == UP) && S->done != down) { fill(e, S, L, ifloor(x), ifloor(y), down, u); S->done = down; }
    } else if (act == DOWN) {
        /* the same DOWN may come from both workers */
        if (!(S->active && S->down == down && S->sx == x && S->sy == y)) {
            start(e, S, L, down);
            S->sx = x; S->sy = y;
            sym(e, S, x, y, x, y, u);
        }
    } else if (act == MOVE || act == UP || act == POINTER_DOWN || act == POINTER_UP) {
        /* skips a second copy of the UP that ended this gesture */
        if ((S->active && S->layer == current) || S->done != down || S->lx != x || S->ly != y) {
            if (!S->active || S->layer != current) {  /* no DOWN seen: start here */
                float sx = x, sy = y;
                if (nh > 0) { sx = cfi(e, ev, hx, 0); sy = cfi(e, ev, hy, 0); }
                start(e, S, L, down);
                sym(e, S, sx, sy, sx, sy, u);
            }
            for (int i = 0; i < nh; i++) {
                float px = cfi(e, ev, hx, i), py = cfi(e, ev, hy, i);
                sym(e, S, S->lx, S->ly, px, py, u);
            }
            sym(e, S, S->lx, S->ly, x, y, u);
            if (act == UP) { finish(S); S->done = down; }
        }
    } else if (act == CANCEL) {
        finish(S); S->done = down;
    }
    pthread_mutex_unlock(&mu);
    notify(e, u);
    return res;
}

JNIEXPORT jint XFN(CANVAS, setDrawingMode)(JNIEnv *e, jobject self, jstring sid, jint mode, jint p1, jint p2) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    if (S) { S->mode = mode; S->ax = p1; S->ay = p2; }
    pthread_mutex_unlock(&mu);
    return S ? 1 : 0;
}

JNIEXPORT jint XFN(CANVAS, setCanvasSize)(JNIEnv *e, jobject self, jint w, jint h) { return 1; }

JNIEXPORT jint XFN(CANVAS, stopTouchOperations)(JNIEnv *e, jobject self, jboolean b) {
    pthread_mutex_lock(&mu);
    finish_all();
    pthread_mutex_unlock(&mu);
    return 1;
}

JNIEXPORT jint XFN(CANVAS, onNodeJoined)(JNIEnv *e, jclass c, jstring id) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, id);
    pthread_mutex_unlock(&mu);
    return S ? 1 : 0;
}

JNIEXPORT jint XFN(CANVAS, onNodeLeft)(JNIEnv *e, jclass c, jstring id) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, id);
    if (S) finish(S);
    pthread_mutex_unlock(&mu);
    return 1;
}

JNIEXPORT jint XFN(CANVAS, stopNetworkDrawing)(JNIEnv *e, jclass c) { return 1; }

JNIEXPORT jint XFN(CANVAS, setBitmap)(JNIEnv *e, jclass c, jobject bmp) { return 1; }

JNIEXPORT jint XFN(CANVAS, closeCanvas)(JNIEnv *e, jclass c) {
    pthread_mutex_lock(&mu);
    reset_all(e);
    pthread_mutex_unlock(&mu);
    return 1;
}

/* ================= ToolManager ================= */
JNIEXPORT jint XFN(TOOLS, setupTool)(JNIEnv *e, jobject self, jstring sid, jint type, jobject info) {
    return setup(e, sid, type, info, 1);
}

JNIEXPORT jint XFN(TOOLS, setToolInfo)(JNIEnv *e, jobject self, jstring sid, jint type, jobject info) {
    return setup(e, sid, type, info, 0);
}

JNIEXPORT jint XFN(TOOLS, setCurrentToolType)(JNIEnv *e, jobject self, jstring sid, jint type) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    if (S) S->type = type;
    pthread_mutex_unlock(&mu);
    return S ? 1 : 0;
}

JNIEXPORT jboolean XFN(TOOLS, setColorInfo)(JNIEnv *e, jobject self, jstring sid, jint color) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    if (S) S->color = color;
    pthread_mutex_unlock(&mu);
    return S ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint XFN(TOOLS, setDrawType)(JNIEnv *e, jobject self, jstring sid, jint value) {
    pthread_mutex_lock(&mu);
    Sess *S = sess(e, sid);
    if (S) S->drawType = value;
    pthread_mutex_unlock(&mu);
    return 1;
}

/* ================= SDLayerManager ================= */
JNIEXPORT jint XFN(LAYERS, createLayer)(JNIEnv *e, jclass c, jint id, jobject bmp, jboolean flag) {
    if (id <= 0 || !bm_ok(e, bmp)) return 0;
    pthread_mutex_lock(&mu);
    Layer *L = put(e, id, bmp);
    if (L && drawing(id)) {
        current = id;
        if (flag) dirty = 1;
        recompose(e);
    }
    pthread_mutex_unlock(&mu);
    return L ? id : 0;
}

JNIEXPORT jint XFN(LAYERS, setCurrentLayerID)(JNIEnv *e, jclass c, jint id) {
    pthread_mutex_lock(&mu);
    int ok = find(id) || id == SPARE_A || id == SPARE_B || id == PREVIEW;
    if (ok) {
        finish_all();
        current = id;
        recompose(e);
    }
    pthread_mutex_unlock(&mu);
    return ok ? 1 : 0;
}

JNIEXPORT jint XFN(LAYERS, removeLayer)(JNIEnv *e, jclass c, jint id) {
    pthread_mutex_lock(&mu);
    int k = order_index(id), res = 0;
    if (find(id) && !(k >= 0 && norder == 1)) {      /* the last drawing layer stays */
        finish_all();
        if (id == current && k >= 0) current = k + 1 < norder ? order[k + 1] : order[k - 1];
        drop(e, id);
        if (k >= 0) dirty = 1;
        recompose(e);
        res = current;
    }
    pthread_mutex_unlock(&mu);
    return res;
}

JNIEXPORT jint XFN(LAYERS, mergeAllLayers)(JNIEnv *e, jclass c, jint target) {
    pthread_mutex_lock(&mu);
    Layer *T = find(target);
    int w, h, res = 0;
    if (T && drawing(target) && bm_ok(e, T->bmp)) {
        finish_all();
        bm_size(e, T->bmp, &w, &h);
        jint *acc = w > 0 && h > 0 ? calloc((size_t) w * h, sizeof(jint)) : NULL;
        if (acc) {
            compose(e, acc, 0, 0, w, h, norder - 1, 0);
            if (px_io(e, T->bmp, acc, 0, 0, w, h, 1)) {
                for (int i = norder - 1; i >= 0; i--) if (order[i] != target) drop(e, order[i]);
                clear_stack(undos, &nundo);
                clear_stack(redos, &nredo);
                T = find(target);
                T->vis = 1; T->lock = 0;
                current = target; dirty = 1;
                recompose(e);
                res = target;
            }
            free(acc);
        }
    }
    pthread_mutex_unlock(&mu);
    return res;
}

JNIEXPORT jint XFN(LAYERS, clearLayer)(JNIEnv *e, jclass c, jint id) {
    int u[4] = { 0, 0, 0, 0 }, res = 0;
    pthread_mutex_lock(&mu);
    Layer *L = find(id);
    if (L && bm_ok(e, L->bmp)) {
        finish_all();
        Snap s = { id, 0, 0, 0, 0, NULL };
        bm_size(e, L->bmp, &s.w, &s.h);
        if (drawing(id) && s.w > 0 && (s.px = malloc((size_t) s.w * s.h * sizeof(jint)))) {
            if (px_io(e, L->bmp, s.px, 0, 0, s.w, s.h, 0)) {
                push(undos, &nundo, s);
                clear_stack(redos, &nredo);
            } else {
                free(s.px);
            }
        }
        (*e)->CallVoidMethod(e, L->bmp, mErase, 0);
        res = !exc(e);
        if (res && drawing(id)) {
            current = id; dirty = 1;
            recompose(e);
        }
        u[2] = s.w; u[3] = s.h;
    }
    pthread_mutex_unlock(&mu);
    if (res) notify(e, u);
    return res;
}

static jint set_flag(JNIEnv *e, jint id, int which, int v) {
    pthread_mutex_lock(&mu);
    Layer *L = find(id);
    if (L) {
        if (which == 0) { L->vis = v; dirty = 1; recompose(e); }
        else if (which == 1) L->lock = v;
        else L->opac = v;
    }
    pthread_mutex_unlock(&mu);
    return L ? 1 : 0;
}

JNIEXPORT jint XFN(LAYERS, setLayerVisibled)(JNIEnv *e, jclass c, jint id, jboolean v) { return set_flag(e, id, 0, v); }

JNIEXPORT jint XFN(LAYERS, setLayerLocked)(JNIEnv *e, jclass c, jint id, jboolean v) { return set_flag(e, id, 1, v); }

JNIEXPORT jint XFN(LAYERS, setLayerOpacity)(JNIEnv *e, jclass c, jint id, jint v) { return set_flag(e, id, 2, v); }

/* Moves the layer to list position newPos (0 = top), as the layer list's drag does. */
JNIEXPORT jint XFN(LAYERS, changeLayerOrder)(JNIEnv *e, jclass c, jint id, jint oldPos, jint newPos) {
    pthread_mutex_lock(&mu);
    int k = order_index(id);
    if (k >= 0) {
        memmove(order + k, order + k + 1, (norder - k - 1) * sizeof(int));
        if (newPos < 0) newPos = 0;
        if (newPos > norder - 1) newPos = norder - 1;
        memmove(order + newPos + 1, order + newPos, (norder - 1 - newPos) * sizeof(int));
        order[newPos] = id;
        dirty = 1;
        recompose(e);
    }
    pthread_mutex_unlock(&mu);
    return k >= 0 ? 1 : 0;
}

/* Copies the rect of a layer (2000: all visible layers) into the given bitmap. */
JNIEXPORT jint XFN(LAYERS, copyBitmap)(JNIEnv *e, jclass c, jint id, jobject dst, jfloat x1, jfloat y1, jfloat x2, jfloat y2) {
    int dw, dh, lw = 0, lh = 0, x = ifloor(x1), y = ifloor(y1), res = 0;
    if (!bm_ok(e, dst)) return 0;
    bm_size(e, dst, &dw, &dh);
    pthread_mutex_lock(&mu);
    Layer *L = find(id), *S = id == CLIPBOARD ? find(SPARE_A) : L;   /* S gives the size */
    if ((L || id == CLIPBOARD) && dw > 0 && dh > 0) {
        jint *buf = calloc((size_t) dw * dh, sizeof(jint));
        if (S && bm_ok(e, S->bmp)) bm_size(e, S->bmp, &lw, &lh);
        int sx = x < 0 ? 0 : x, sy = y < 0 ? 0 : y;
        int cw = (x + dw < lw ? x + dw : lw) - sx, ch = (y + dh < lh ? y + dh : lh) - sy;
        if (buf) {
            res = 1;
            if (cw > 0 && ch > 0) {
                jint *tmp = calloc((size_t) cw * ch, sizeof(jint));
                if (tmp && (L ? px_io(e, L->bmp, tmp, sx, sy, cw, ch, 0) != 0
                              : (compose(e, tmp, sx, sy, cw, ch, norder - 1, 0), 1))) {
                    for (int yy = 0; yy < ch; yy++)
                        memcpy(buf + (sy - y + yy) * dw + (sx - x), tmp + yy * cw, cw * sizeof(jint));
                } else if (L) {
                    res = 0;
                }
                free(tmp);
            }
            if (res) res = px_io(e, dst, buf, 0, 0, dw, dh, 1);
            free(buf);
        }
    }
    pthread_mutex_unlock(&mu);
    return res;
}

/* Draws the bitmap, scaled to the rect, over the layer's pixels there (recorded for undo). */
JNIEXPORT jint XFN(LAYERS, pasteBitmap)(JNIEnv *e, jclass c, jint id, jobject src, jfloat x1, jfloat y1, jfloat x2, jfloat y2) {
    int sw, sh, lw, lh, res = 0, u[4] = { 0, 0, 0, 0 };
    int rx = ifloor(x1 + 0.5f), ry = ifloor(y1 + 0.5f), rw = ifloor(x2 + 0.5f) - rx, rh = ifloor(y2 + 0.5f) - ry;
    if (!bm_ok(e, src) || rw <= 0 || rh <= 0) return 0;
    bm_size(e, src, &sw, &sh);
    pthread_mutex_lock(&mu);
    Layer *L = find(id);
    if (L && bm_ok(e, L->bmp) && sw > 0 && sh > 0) {
        finish_all();
        bm_size(e, L->bmp, &lw, &lh);
        int l = rx < 0 ? 0 : rx, t = ry < 0 ? 0 : ry;
        int r = rx + rw < lw ? rx + rw : lw, b = ry + rh < lh ? ry + rh : lh, w = r - l, h = b - t;
        res = 1;
        jint *sp = malloc((size_t) sw * sh * sizeof(jint));
        jint *dp = w > 0 && h > 0 ? malloc((size_t) w * h * sizeof(jint)) : NULL;
        if (dp && sp && px_io(e, src, sp, 0, 0, sw, sh, 0) && px_io(e, L->bmp, dp, l, t, w, h, 0)) {
            Snap s = { id, l, t, w, h, malloc((size_t) w * h * sizeof(jint)) };
            if (s.px && drawing(id)) {
                memcpy(s.px, dp, (size_t) w * h * sizeof(jint));
                push(undos, &nundo, s);
                clear_stack(redos, &nredo);
            } else {
                free(s.px);
            }
            for (int yy = 0; yy < h; yy++)
                for (int xx = 0; xx < w; xx++) {
                    int fx = (int) ((long long) (l + xx - rx) * sw / rw);
                    int fy = (int) ((long long) (t + yy - ry) * sh / rh);
                    dp[yy * w + xx] = over(sp[fy * sw + fx], dp[yy * w + xx]);
                }
            res = px_io(e, L->bmp, dp, l, t, w, h, 1);
            if (res && drawing(id)) dirty = 1;
            u[0] = l; u[1] = t; u[2] = r; u[3] = b;
        } else if (w > 0 && h > 0) {
            res = 0;
        }
        free(sp); free(dp);
    }
    pthread_mutex_unlock(&mu);
    if (res) notify(e, u);
    return res;
}

JNIEXPORT jint XFN(LAYERS, updateLayerProperty)(JNIEnv *e, jclass c, jobject layer, jint id) {
    if (!layer) return 0;
    jclass lc = (*e)->GetObjectClass(e, layer);
    jmethodID mb = mid(e, lc, "getBitmap", "()Landroid/graphics/Bitmap;");
    jobject bmp = mb ? (*e)->CallObjectMethod(e, layer, mb) : NULL;
    if (exc(e)) bmp = NULL;
    jboolean vis = cz(e, layer, mid(e, lc, "isVisible", "()Z"));
    jboolean lock = cz(e, layer, mid(e, lc, "isLocked", "()Z"));
    (*e)->DeleteLocalRef(e, lc);
    if (!bm_ok(e, bmp)) return 0;
    pthread_mutex_lock(&mu);
    Layer *L = find(id);
    if (!L || !(*e)->IsSameObject(e, L->bmp, bmp)) L = put(e, id, bmp);
    if (L) { L->vis = vis; L->lock = lock; recompose(e); }
    pthread_mutex_unlock(&mu);
    (*e)->DeleteLocalRef(e, bmp);
    return L ? 1 : 0;
}

JNIEXPORT jint XFN(LAYERS, createTraceLayer)(JNIEnv *e, jclass c, jobject bmp, jint id, jboolean flag) {
    pthread_mutex_lock(&mu);
    if (trace) (*e)->DeleteGlobalRef(e, trace);
    trace = bmp ? (*e)->NewGlobalRef(e, bmp) : NULL;
    pthread_mutex_unlock(&mu);
    return 1;
}

JNIEXPORT jint XFN(LAYERS, removeTraceLayer)(JNIEnv *e, jclass c) {
    pthread_mutex_lock(&mu);
    if (trace) (*e)->DeleteGlobalRef(e, trace);
    trace = NULL;
    pthread_mutex_unlock(&mu);
    return 1;
}

JNIEXPORT jboolean XFN(LAYERS, dirtyForStorageCheck)(JNIEnv *e, jclass c) {
    return dirty ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint XFN(LAYERS, setDirtyForStorage)(JNIEnv *e, jclass c, jint id, jboolean flag) {
    dirty = flag;
    return 1;
}

/* ================= SDHistoryManager ================= */
/* Swaps the newest snapshot of one stack back into its layer and files the replaced pixels on the
 * other stack. Returns the changed layer id, or 0. */
static jint step(JNIEnv *e, Snap *from, int *nfrom, Snap *to, int *nto) {
    int res = 0, u[4] = { 0, 0, 0, 0 };
    pthread_mutex_lock(&mu);
    finish_all();
    while (*nfrom > 0 && !res) {
        Snap s = from[--(*nfrom)];
        Layer *L = find(s.layer);
        jint *cur = malloc((size_t) s.w * s.h * sizeof(jint));
        if (L && cur && bm_ok(e, L->bmp) && px_io(e, L->bmp, cur, s.x, s.y, s.w, s.h, 0)
                && px_io(e, L->bmp, s.px, s.x, s.y, s.w, s.h, 1)) {
            free(s.px);
            s.px = cur;
            push(to, nto, s);
            res = s.layer; dirty = 1;
            u[0] = s.x; u[1] = s.y; u[2] = s.x + s.w; u[3] = s.y + s.h;
        } else {
            free(cur); free(s.px);
        }
    }
    pthread_mutex_unlock(&mu);
    notify(e, u);
    return res;
}

JNIEXPORT jint XFN(HISTORY, undo)(JNIEnv *e, jclass c) { return step(e, undos, &nundo, redos, &nredo); }

JNIEXPORT jint XFN(HISTORY, redo)(JNIEnv *e, jclass c) { return step(e, redos, &nredo, undos, &nundo); }

JNIEXPORT jint XFN(HISTORY, isUndoAvailable)(JNIEnv *e, jclass c) { return nundo; }

JNIEXPORT jint XFN(HISTORY, isRedoAvailable)(JNIEnv *e, jclass c) { return nredo; }

JNIEXPORT jboolean XFN(HISTORY, resetHistory)(JNIEnv *e, jclass c) {
    pthread_mutex_lock(&mu);
    finish_all();
    clear_stack(undos, &nundo);
    clear_stack(redos, &nredo);
    pthread_mutex_unlock(&mu);
    return JNI_TRUE;
}
