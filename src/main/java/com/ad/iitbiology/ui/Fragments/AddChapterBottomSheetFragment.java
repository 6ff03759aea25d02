/*
 * Shows a bottom-sheet dialog that takes a chapter title and writes a new chapter record under the
 * Firebase node "iitBiology/<chapter_id>/chapters". getInstance puts the numeric id and a mode
 * string into the arguments. setupDialog inflates the layout, wires the buttons through initViews
 * and hooks a behavior callback. Pressing add builds the Chapter, pushes it and closes the sheet.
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
import com.ad.iitbiology.models.Chapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.database.FirebaseDatabase;

public class AddChapterBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private EditText edAddChapter;
    private TextView btnAdd , btnCancel;
    private BottomSheetBehavior behavior;

    /**
     * Dismisses the fragment once the sheet reaches STATE_HIDDEN, so dragging the sheet away ends
     * the dialog the same way the cancel button does.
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
     * Stores the inputs in the arguments bundle so they are restored if the fragment is recreated;
     * addNewChapter reads "chapter_id" back from it, so an id of 3 targets iitBiology/3/chapters.
     */
    public static AddChapterBottomSheetFragment getInstance(int id , String mode){
        Bundle bundle = new Bundle();
        AddChapterBottomSheetFragment fragment = new AddChapterBottomSheetFragment();
        bundle.putInt("chapter_id" , id);
        bundle.putString("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Both buttons register this fragment as their listener in initViews, so the view id alone
        // tells them apart.
        switch (view.getId()){
            case R.id.btnAdd:
                addNewChapter();
                break;
            case R.id.btnCancel:
                dismiss();
                break;

        }
    }

    /**
     * The title is taken exactly as typed, so an empty field is stored as an empty title.
     */
    private void addNewChapter() {
        String title = edAddChapter.getText().toString();
        int chapterId = getArguments().getInt("chapter_id");
        Chapter chapter = new Chapter();
        chapter.setTitle(title);
        chapter.setTimestamp(System.currentTimeMillis());
        chapter.setVisible(1);
        String chapterNodeKey = String.valueOf(chapterId);
        // push() creates a fresh unique child key under "chapters", so each add makes a new entry
        // instead of overwriting one; setValue runs asynchronously and the sheet closes without
        // waiting for it.
        FirebaseDatabase.getInstance().getReference("iitBiology").child(chapterNodeKey).child("chapters").push().setValue(chapter);
        dismiss();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        @SuppressLint("InflateParams") View contentView = View.inflate(getActivity(), R.layout.dialog_add_chapter , null);
        dialog.setContentView(contentView);

        // ADJUST_RESIZE shrinks the window above the soft keyboard, keeping the edit field and
        // buttons visible while typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews(contentView);

        // The content view's parent is the sheet container inside a CoordinatorLayout, and its
        // layout params carry the BottomSheetBehavior; this only works after setContentView has
        // attached the view, and the null check covers a container with no behavior.
        behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams)
                ((View)contentView.getParent()).getLayoutParams())
                .getBehavior();

        if (behavior != null) {
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    private void initViews(View rootView) {
        edAddChapter = rootView.findViewById(R.id.edAddChapter);
        btnAdd = rootView.findViewById(R.id.btnAdd);
        btnCancel = rootView.findViewById(R.id.btnCancel);

        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }
}
