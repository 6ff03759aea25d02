package com.ad.iitbiology.ui.Activities;

import android.os.Bundle;
import android.view.View;

/**
 * The form that adds an assignment, or with the "assignment" extra edits it: the notes form with
 * a solution link, saved under "assignment".
 */
public class AddAssignmentActivity extends AddNotesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only onClick reads dbName, so this line could also come after super.onCreate. Setting it
        // first keeps it correct for anything super reads.
        dbName = "assignment";
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, because that is where edSolutionLink is looked up.
        edSolutionLink.setVisibility(View.VISIBLE);
    }
}
