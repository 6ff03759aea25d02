/*
 * Shows a bottom sheet that collects a video name and link, checks that both are filled, derives a
 * thumbnail address from the link and pushes a Video record under
 * iitBiology/<parent_id>/chapters/<id>/video. getInstance stores the two keys, and addVideo reads
 * them back when add is pressed. setupDialog and initViews wire the layout and buttons. A behavior
 * callback dismisses the sheet when it is swiped hidden. YouTubeListFragment listens on the same
 * path.
 */
package com.ad.iitbiology.ui.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Video;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AddYoutubeVideoBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private EditText edAddVideoName , edAddVideoLink;
    /**
     * Filled from the arguments on every add click and used only as database path segments.
     */
    private String nodeKey , parentNodeKey;
    private TextView btnAdd , btnCancel;
    private BottomSheetBehavior behavior;

    /**
     * Closes the dialog when the sheet is dragged fully hidden, matching the cancel button.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN){
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };

    /**
     * id is the chapter's node key and parentId the node above "chapters"; for example ("abc",
     * "3") makes addVideo write under iitBiology/3/chapters/abc/video.
     */
    public static AddYoutubeVideoBottomSheet getInstance(String id , String parentId){
        Bundle bundle = new Bundle();
        AddYoutubeVideoBottomSheet fragment = new AddYoutubeVideoBottomSheet();
        bundle.putString("id" , id);
        bundle.putString("parent_id" , parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAdd:
                addVideo();
                break;
            case R.id.btnCancel:
                dismiss();
                break;

        }
    }

    /**
     * If validation fails nothing is written and the sheet stays open with the field errors shown.
     */
    private void addVideo() {
        nodeKey = getArguments().getString("id");
        parentNodeKey = getArguments().getString("parent_id");

        if (validateFields()){
            String videoName = edAddVideoName.getText().toString();
            String videoLink = edAddVideoLink.getText().toString();
            String thumbLink = retrieveThumbnailLinkFromUrl(videoLink);
            Video video = new Video();
            video.setTitle(videoName);
            video.setVideoLink(videoLink);
            video.setVideoThumbLink(thumbLink);
            video.setTimestamp(System.currentTimeMillis());

            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("iitBiology")
                    .child(parentNodeKey)
                    .child("chapters")
                    .child(nodeKey).child("video");

            // push() adds a new uniquely keyed child, so repeated adds never replace an earlier
            // video.
            reference.push().setValue(video);
            dismiss();
        }
    }

    /**
     * Keeps only the text after the last slash, strips a leading "watch?…v=" prefix, then cuts at
     * the first ?, & or #. A link ending "/watch?v=abc123&t=10" gives "watch?v=abc123&t=10", then
     * "abc123&t=10", then "abc123". A short link ending "/abc123?t=5" gives "abc123". A link with
     * no slash gives -1 from lastIndexOf, so the whole string is used.
     */
    private String retrieveThumbnailLinkFromUrl(String videoLink) {
        int index = videoLink.lastIndexOf("/");
        String videoId = videoLink.substring(index + 1).replaceFirst("^watch\\?(.*&)?v=", "").replaceFirst("[?&#].*", "");
        return "https://img.youtube.com/vi/" + videoId + "/0.jpg";
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("InflateParams") View contentView = View.inflate(getActivity(), R.layout.dialog_add_video , null);
        dialog.setContentView(contentView);
        // Resizes the window for the soft keyboard so both fields and the buttons stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews(contentView);

        // Reads the BottomSheetBehavior from the container's CoordinatorLayout params; this needs
        // the content view attached by setContentView first.
        behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams)
                ((View)contentView.getParent()).getLayoutParams())
                .getBehavior();

        if (behavior != null) {
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    private void initViews(View rootView) {
        edAddVideoName = rootView.findViewById(R.id.edAddVideoName);
        edAddVideoLink = rootView.findViewById(R.id.edAddVideoLink);
        btnAdd = rootView.findViewById(R.id.btnAdd);
        btnCancel = rootView.findViewById(R.id.btnCancel);

        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    /**
     * Checks both fields before returning so that both errors can appear at once. Only isEmpty is
     * tested, so input made only of spaces passes.
     */
    private boolean validateFields() {
        boolean isOk = true;
        if (edAddVideoName.getText().toString().isEmpty()){
            edAddVideoName.setError("Enter Video Name");
            isOk = false;
        }

        if (edAddVideoLink.getText().toString().isEmpty()){
            edAddVideoLink.setError("Enter Video Link");
            isOk = false;
        }

        return isOk;
    }
}
