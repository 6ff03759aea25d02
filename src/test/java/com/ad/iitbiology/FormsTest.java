/*
 * Tests the notes and assignment forms end to end. Each test opens chapter "a" the way the app
 * does and reaches a form through a tab's add button or a row's Edit menu. It fills the form,
 * saves, and checks both the tab's list and what was written under the chapter in the database.
 * One test checks that an empty title and link are refused and nothing is written.
 */
package com.ad.iitbiology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.ad.iitbiology.models.Assignment;
import com.ad.iitbiology.ui.Activities.AddAssignmentActivity;
import com.ad.iitbiology.ui.Activities.AddNotesActivity;
import com.ad.iitbiology.ui.Activities.ChapterDetailsActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FormsTest extends AppTestBase {

    @Test
    public void adminSavesANoteAndItIsListed() {
        signIn(FAB_ADMIN);
        ChapterDetailsActivity chapter = openChapter();
        View notes = tab(chapter, 0);
        notes.findViewById(R.id.fab).performClick();
        AddNotesActivity form = follow(chapter, AddNotesActivity.class);
        // The notes form keeps the solution field hidden; only the assignment form shows it.
        assertEquals(View.GONE, form.findViewById(R.id.edSolutionLink).getVisibility());

        // A null solution leaves that hidden field untouched.
        save(form, "Cell notes", "https://example.com/pdf/cells.pdf", null);

        assertEquals(Arrays.asList("Cell notes"), titles(list(notes)));
        // Reads the only child back from the database, since push gave it a key the test cannot
        // know.
        Assignment saved = read("iitBiology/0/chapters/a/notes").getChildren().iterator().next().getValue(Assignment.class);
        // The link name is the text after the link's last slash.
        assertEquals("cells.pdf", saved.getAssignmentLinkName());
        // A new entry starts visible.
        assertEquals(1, saved.isVisible());
    }

    @Test
    public void adminSavesAnAssignmentWithASolutionAndItIsListed() {
        signIn(FAB_ADMIN);
        ChapterDetailsActivity chapter = openChapter();
        View assignments = tab(chapter, 1);
        assignments.findViewById(R.id.fab).performClick();
        AddAssignmentActivity form = follow(chapter, AddAssignmentActivity.class);

        save(form, "Cell test", "https://example.com/test.pdf", "https://example.com/answers.pdf");

        assertEquals(Arrays.asList("Cell test"), titles(list(assignments)));
        Assignment saved = read("iitBiology/0/chapters/a/assignment").getChildren().iterator().next().getValue(Assignment.class);
        assertEquals("https://example.com/answers.pdf", saved.getSolutionLink());
        assertEquals("answers.pdf", saved.getAssignmentSolLinkName());
    }

    @Test
    public void editStartsFilledAndSavesOverTheSameAssignment() {
        signIn(MENU_ADMIN);
        // A fixed key "s" lets the test check afterwards that the edit reused it.
        put("iitBiology/0/chapters/a/assignment/s", assignment("Cell test", "https://example.com/test.pdf", "https://example.com/answers.pdf"));
        ChapterDetailsActivity chapter = openChapter();
        View assignments = tab(chapter, 1);
        chooseFromRowMenu(list(assignments).getChildAt(0), "Edit");
        AddAssignmentActivity form = follow(chapter, AddAssignmentActivity.class);
        assertEquals("https://example.com/answers.pdf", ((EditText) form.findViewById(R.id.edSolutionLink)).getText().toString());

        // Only the title changes; the link and the solution stay as loaded from the entry.
        save(form, "Cell test 2", null, null);

        assertEquals(Arrays.asList("Cell test 2"), titles(list(assignments)));
        // A single key "s" shows the edit overwrote the entry instead of pushing a second one.
        assertEquals(Arrays.asList("s"), keys("iitBiology/0/chapters/a/assignment"));
    }

    @Test
    public void anEmptyTitleOrLinkIsRefused() {
        signIn(FAB_ADMIN);
        ChapterDetailsActivity chapter = openChapter();
        tab(chapter, 1).findViewById(R.id.fab).performClick();
        AddAssignmentActivity form = follow(chapter, AddAssignmentActivity.class);

        form.findViewById(R.id.btnSave).performClick();
        idle();

        assertEquals("Enter Title", ((EditText) form.findViewById(R.id.edTitle)).getError().toString());
        assertEquals("Enter PDF Link", ((EditText) form.findViewById(R.id.edLink)).getError().toString());
        // A refused save keeps the form open.
        assertFalse(form.isFinishing());
        assertEquals(Collections.emptyList(), keys("iitBiology/0/chapters/a/assignment"));
    }

    /** Fills the form's fields that are given and saves it. */
    private static void save(AddNotesActivity form, String title, String link, String solutionLink) {
        // A null entry leaves its field as it is, so an edit can change just one field.
        String[] texts = {title, link, solutionLink};
        int[] fields = {R.id.edTitle, R.id.edLink, R.id.edSolutionLink};
        for (int i = 0; i < fields.length; i++) {
            if (texts[i] != null) {
                ((EditText) form.findViewById(fields[i])).setText(texts[i]);
            }
        }
        form.findViewById(R.id.btnSave).performClick();
        idle();
        // Every successful save closes the form; a refused one would fail this check.
        assertTrue(form.isFinishing());
    }
}
