/*
 * Robolectric tests that tap an item in one tab of a chapter screen and check what the opened
 * viewer shows: the URL its WebView last loaded, its action bar title and subtitle, and its
 * options menu. PDFs are expected to load through a Google Docs viewer URL wrapping the encoded
 * link, and videos through a YouTube embed page with autoplay on. The helpers at the end read the
 * viewer directly: they take the content view's first child as the WebView, and they build a menu
 * by calling onCreateOptionsMenu by hand.
 */
package com.ad.iitbiology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.ui.Activities.ChapterDetailsActivity;
import com.ad.iitbiology.ui.Activities.WebViewActivity;
import com.ad.iitbiology.youtube.FullscreenYoutubeActivity;

import org.junit.Test;

public class ViewersTest extends AppTestBase {
    /**
     * The PDF link goes after this prefix through Uri.encode, so its colon and slashes arrive
     * percent-escaped and cannot split the outer query.
     */
    private static final String VIEWER = "https://docs.google.com/viewer?embedded=true&url=";

    @Test
    public void aNoteOpensItsPdfWithNoSolutionItem() {
        put("iitBiology/0/chapters/a/notes/n", assignment("Cell notes", "https://example.com/cells.pdf", "https://example.com/answers.pdf"));
        ChapterDetailsActivity chapter = openChapter();
        list(tab(chapter, 0)).getChildAt(0).performClick();
        WebViewActivity viewer = follow(chapter, WebViewActivity.class);

        assertEquals(VIEWER + Uri.encode("https://example.com/cells.pdf"), loadedUrl(viewer));
        assertEquals("Cell notes", viewer.getSupportActionBar().getTitle());
        assertEquals("Cell notes.pdf", viewer.getSupportActionBar().getSubtitle());
        // A note gets no Solution item even though a solution link was stored with it.
        assertEquals(0, optionsMenu(viewer).size());
    }

    @Test
    public void anAssignmentOffersItsSolutionOnlyWhenItHasOne() {
        put("iitBiology/0/chapters/a/assignment/s", assignment("Cell test", "https://example.com/test.pdf", "https://example.com/answers.pdf"));
        put("iitBiology/0/chapters/a/assignment/t", assignment("Tissue test", "https://example.com/tissue.pdf", null));
        ChapterDetailsActivity chapter = openChapter();
        RecyclerView assignments = list(tab(chapter, 1));

        assignments.getChildAt(0).performClick();
        WebViewActivity viewer = follow(chapter, WebViewActivity.class);
        MenuBuilder menu = optionsMenu(viewer);
        assertEquals("Solution", menu.getItem(0).getTitle());
        // Calling the handler directly takes the place of a tap; the same viewer is expected to
        // reload with the solution PDF and add " solution" to the subtitle.
        viewer.onOptionsItemSelected(menu.getItem(0));
        assertEquals(VIEWER + Uri.encode("https://example.com/answers.pdf"), loadedUrl(viewer));
        assertEquals("Cell test solution.pdf", viewer.getSupportActionBar().getSubtitle());

        assignments.getChildAt(1).performClick();
        // The tissue test was stored with a null solution, so its viewer's menu must be empty.
        assertEquals(0, optionsMenu(follow(chapter, WebViewActivity.class)).size());
    }

    @Test
    public void aVideoPlaysItsEmbedPage() {
        put("iitBiology/0/chapters/a/video/v", video("Mitosis", "https://youtu.be/abc123"));
        // Both a youtu.be link and a watch link with extra parameters are expected to reduce to
        // the bare id, abc123 and def456.
        put("iitBiology/0/chapters/a/video/w", video("Meiosis", "https://www.youtube.com/watch?v=def456&t=5"));
        ChapterDetailsActivity chapter = openChapter();
        RecyclerView videos = list(tab(chapter, 2));
        videos.getChildAt(0).performClick();

        FullscreenYoutubeActivity player = follow(chapter, FullscreenYoutubeActivity.class);

        assertEquals("https://www.youtube.com/embed/abc123?autoplay=1", loadedUrl(player));
        videos.getChildAt(1).performClick();
        assertEquals("https://www.youtube.com/embed/def456?autoplay=1", loadedUrl(follow(chapter, FullscreenYoutubeActivity.class)));
    }

    private static String loadedUrl(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shadow records the last URL passed to the WebView without fetching anything; a first
        // child that is not a WebView would throw ClassCastException.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private static MenuBuilder optionsMenu(Activity activity) {
        // A new menu is built on each call, so its items are only what onCreateOptionsMenu adds
        // for the activity's current state.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }
}
