/*
 * Takes the video id from a YouTube link and plays it with autoplay on YouTube's embed page, in a
 * WebView that fills the screen.
 */
package com.ad.iitbiology.youtube;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the video at the "youtube_link" extra full screen, through YouTube's embed page. */
public class FullscreenYoutubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        String videoLink = getIntent().getStringExtra("youtube_link");
        String videoId = videoLink.substring(videoLink.lastIndexOf("/") + 1).replaceFirst("^watch\\?(.*&)?v=", "").replaceFirst("[?&#].*", "");
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }
}
