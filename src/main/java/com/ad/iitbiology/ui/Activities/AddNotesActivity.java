/*
 * Shows a form with title and PDF link fields and, on save, writes an Assignment object under
 * iitBiology/<parent_id>/chapters/<id>/<dbName>. onCreate reads the two node keys and an optional
 * "assignment" extra. With that extra the fields start filled and save overwrites that entry's
 * node. Without it, save pushes a new child stamped with the current time and visibility 1. A
 * subclass changes dbName and shows edSolutionLink so the solution link is saved too.
 */
package com.ad.iitbiology.ui.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Assignment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The form that adds a note: extras "id" (the chapter's node key) and "parent_id" (its subject's).
 * AddAssignmentActivity is the same form with a solution link, saved under "assignment".
 */
public class AddNotesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name of the child node under the chapter that entries are written to; it is read only when
     * saving.
     */
    protected String dbName = "notes";
    /**
     * Protected so a subclass can show it; onClick saves its text only while it is visible.
     */
    protected EditText edSolutionLink;
    private EditText edTitle, edLink;
    private String nodeKey, parentNodeKey;
    /**
     * Null for a new entry until onClick builds one; set from the extra when editing.
     */
    private Assignment assignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        nodeKey = getIntent().getStringExtra("id");
        parentNodeKey = getIntent().getStringExtra("parent_id");
        assignment = getIntent().getParcelableExtra("assignment");

        edTitle = findViewById(R.id.edTitle);
        edLink = findViewById(R.id.edLink);
        edSolutionLink = findViewById(R.id.edSolutionLink);
        findViewById(R.id.btnSave).setOnClickListener(this);

        if (assignment != null) {
            edTitle.setText(assignment.getTitle());
            edLink.setText(assignment.getAssignmentLink());
            edSolutionLink.setText(assignment.getSolutionLink());
        }
    }

    @Override
    public void onClick(View view) {
        if (!validateFields()) {
            return;
        }
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("iitBiology")
                .child(parentNodeKey).child("chapters").child(nodeKey).child(dbName);
        // A new entry gets a fresh key from push(), while an edit reuses the entry's own node key,
        // so setValue replaces it in place instead of adding a second child.
        if (assignment == null) {
            assignment = new Assignment();
            assignment.setTimestamp(System.currentTimeMillis());
            assignment.setVisible(1);
            reference = reference.push();
        } else {
            reference = reference.child(assignment.getNodeKey());
        }
        String link = edLink.getText().toString();
        assignment.setTitle(edTitle.getText().toString());
        assignment.setAssignmentLink(link);
        assignment.setAssignmentLinkName(retrieveFileNameFromUrl(link));
        // Only a form that shows this field saves a solution, so the notes form never writes one;
        // when editing, the solution values loaded from the extra are kept if the field is hidden.
        if (edSolutionLink.getVisibility() == View.VISIBLE) {
            String solutionLink = edSolutionLink.getText().toString();
            assignment.setSolutionLink(solutionLink);
            assignment.setAssignmentSolLinkName(retrieveFileNameFromUrl(solutionLink));
        }
        // The write is not awaited; the form closes at once.
        reference.setValue(assignment);
        finish();
    }

    /**
     * Returns the text after the last slash; a link with no slash is returned whole, because
     * lastIndexOf gives -1 and substring(0) is the full string.
     */
    private String retrieveFileNameFromUrl(String link) {
        return link.substring(link.lastIndexOf("/") + 1);
    }

    /**
     * Checks both fields instead of stopping at the first, so every empty field shows its own
     * error.
     */
    private boolean validateFields() {
        boolean isOk = true;
        if (edTitle.getText().toString().isEmpty()) {
            edTitle.setError("Enter Title");
            isOk = false;
        }

        if (edLink.getText().toString().isEmpty()) {
            edLink.setError("Enter PDF Link");
            isOk = false;
        }

        return isOk;
    }
}
