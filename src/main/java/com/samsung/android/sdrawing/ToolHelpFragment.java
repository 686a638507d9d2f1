/*
 * Help fragment that inflates the tool_help layout for its container, or returns null and shows
 * nothing when there is no container; attachToRoot is false because the fragment system attaches
 * the view.
 */
package com.samsung.android.sdrawing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ToolHelpFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (container == null) {
      return null;
    }

    return inflater.inflate(R.layout.tool_help, container, false);
  }
}
