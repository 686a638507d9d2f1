package com.samsung.android.sdrawing;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The help screen: general, tool and other help, one fragment each, and a close button.
 */
public class HelpActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // After a re-creation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.general_help_container, new HelpFragment())
                    .add(R.id.tool_help_container, new ToolHelpFragment())
                    .add(R.id.others_help_container, new OthersHelpFragment())
                    .commit();
        }
        findViewById(R.id.close_help).setOnClickListener(new HelpCloseListener(this));
    }
}
