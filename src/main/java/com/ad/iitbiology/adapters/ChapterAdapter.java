/*
 * Shows a subject's chapters in a RecyclerView and lets one specific phone user delete them from
 * Firebase Realtime Database. onCreateViewHolder inflates a chapter row, and onBindViewHolder
 * fills it from the shared list and wires an overflow popup menu. Delete goes popup, then
 * showDialog, then deleteSelectedItem, which clears the chapter's children under the path built
 * from parentId. Row taps go through ChapterViewHolder to the optional OnItemClickListener, which
 * receives the Chapter read back from the row's tag.
 */
package com.ad.iitbiology.adapters;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Chapter;
import com.ad.iitbiology.ui.Fragments.AddChapterBottomSheetFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Every row uses ChapterViewHolder, which is why onBindViewHolder can cast the generic holder it
 * receives.
 */
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor keeps the caller's list reference, so the caller must call the notify
     * methods after changing it; getItemCount and binding read it directly.
     */
    private ArrayList<Chapter> mValues;
    public OnItemClickListener onItemClickListener;
    private FragmentActivity context;
    /**
     * Used as the top-level key under "iitBiology" when deleting, and passed to the edit bottom
     * sheet.
     */
    private int parentId;

    public ChapterAdapter(ArrayList<Chapter> mValues, FragmentActivity context, int parentId) {
        this.mValues = mValues;
        this.context = context;
        this.parentId = parentId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chapters, parent, false);
        return new ChapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ChapterViewHolder instances.
        final ChapterViewHolder mHolder = (ChapterViewHolder) holder;
        mHolder.mItem = mValues.get(position);
        // This visibility is set first, but the phone-number check just below always sets the
        // icon's final visibility.
        if (mHolder.mItem.isVisible() == 1) {
            mHolder.mImageViewMore.setVisibility(View.VISIBLE);
        } else {
            mHolder.mImageViewMore.setVisibility(View.INVISIBLE);
        }

        // Requires a signed-in user who has a phone number; a null current user or phone number
        // throws here. A match shows the menu icon, otherwise GONE hides it and frees its layout
        // space.
        if (FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().contains("5550001234")) {
            mHolder.mImageViewMore.setVisibility(View.VISIBLE);
        } else {
            mHolder.mImageViewMore.setVisibility(View.GONE);
        }
        mHolder.mImageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.item_menu, popup.getMenu());
                // The edit entry is hidden every time, so this popup only offers delete.
                popup.getMenu().findItem(R.id.menu_custom_edit).setVisible(false);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_custom_edit: {
                                editSelectedItem(mHolder.mItem, position);
                                break;
                            }
                            case R.id.menu_custom_delete: {
                                showDialog(mHolder.mItem, position);

                                break;
                            }

                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                popup.show();
            }
        });

        // A null or empty title is written as an empty string so a recycled row never keeps the
        // previous chapter's title.
        if (!TextUtils.isEmpty(mHolder.mItem.getTitle())
        )
            mHolder.mTitle.setText(mHolder.mItem.getTitle());
        else
            mHolder.mTitle.setText("");
        // onClick in the holder reads the Chapter back from this tag, so the tag must be set on
        // every bind.
        mHolder.itemView.setTag(mHolder.mItem);
    }

    /**
     * Only parentId and the "edit" mode string reach the bottom sheet; the chapter and position
     * arguments are not passed on.
     */
    private void editSelectedItem(Chapter mItem, int position) {
        AddChapterBottomSheetFragment dialogFragment = AddChapterBottomSheetFragment.getInstance(parentId, "edit");
        dialogFragment.show(context.getSupportFragmentManager(), "AddChapterBottomSheetFragment");
    }

    /**
     * Deletion runs only from the YES button; NO and dismissing the dialog leave the data
     * untouched.
     */
    public void showDialog(final Chapter mItem, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!!");
        builder.setMessage("Are you sure to delete this record");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedItem(mItem, position);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reads iitBiology/parentId/chapters/nodeKey once, then removes each child of that node one by
     * one. With no children nothing is removed. mValues is not changed and no notify call is made
     * here.
     */
    private void deleteSelectedItem(final Chapter mItem, final int position) {
        FirebaseDatabase.getInstance().getReference("iitBiology").child(String.valueOf(parentId)).child("chapters").child(mItem.getNodeKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read, for example one refused by database rules, is only logged and
                // nothing is deleted.
                Log.e("TAG", "onCancelled", databaseError.toException());
            }
        });
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Receives the row position and the Chapter taken from the row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Chapter mItem);
    }

    /**
     * Caches the row's views and forwards a tap on the whole row to the adapter's listener.
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CardView cardView;
        private ImageView mImageViewMore;
        private TextView mTitle;
        private Chapter mItem;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mImageViewMore = itemView.findViewById(R.id.ivMore);
            mTitle = itemView.findViewById(R.id.tvTitle);
            cardView = itemView.findViewById(R.id.cardView);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), (Chapter) v.getTag());
        }
    }
}
