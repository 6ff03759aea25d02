package com.ad.iitbiology.ui.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ad.iitbiology.models.Assignment;

/**
 * Shows the PDF at the "pdf" extra through an online PDF viewer page, since a WebView shows no PDF
 * itself; with "show menu" and a solution link, the menu item Solution shows the solution.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    private Assignment assignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        assignment = getIntent().getParcelableExtra("assignment");
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        showPdf(getIntent().getStringExtra("pdf"), getIntent().getStringExtra("pdf_name"));
    }

    private void showPdf(String link, String name) {
        getSupportActionBar().setSubtitle(name);
        // Uri.encode keeps any '?', '&' or '#' in the PDF link inside the viewer's url parameter.
        // Without it, "a.pdf?x=1&y=2" would end up split across parameters.
        webView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(link));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Solution appears only when the caller passed "show menu" and the assignment has a
        // non-empty solution link.
        if (getIntent().getBooleanExtra("show menu", false) && !TextUtils.isEmpty(assignment.getSolutionLink())) {
            menu.add("Solution");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Solution is the only item this activity adds, so any selection is taken as it.
        showPdf(assignment.getSolutionLink(), assignment.getAssignmentSolLinkName());
        return true;
    }
}
