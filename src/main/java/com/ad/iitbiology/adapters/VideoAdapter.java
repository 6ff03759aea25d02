/*
 * Shows a list of Video items as rows with a thumbnail and a title, and lets one signed-in phone
 * number delete a video from Firebase Realtime Database. onBindViewHolder fills each row, stores
 * the bound Video on both the holder and the row view's tag, and wires the overflow icon to a
 * popup menu. The menu's delete item goes through showDialog and then deleteSelectedItem. That
 * method builds the database path from the three path strings passed to the constructor plus the
 * video's node key. A tap on a row reaches the optional OnItemClickListener through
 * ViewHolder.onClick, which reads the Video back from the view's tag.
 */
package com.ad.iitbiology.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Video;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The list is kept as passed, not copied, so getItemCount and onBindViewHolder read whatever
     * the caller later puts in it.
     */
    private final ArrayList<Video> mValues;
    private Context context;

    /**
     * The three path fields are fixed at construction and are used only in deleteSelectedItem, as
     * segments of the database path.
     */
    private final String chapterId;
    private final String parentNodeKey;
    private final String dbName;

    public interface OnItemClickListener {
        void onItemClick(int position, Video video);
    }

    /**
     * Stays null until setOnItemClickListener is called; ViewHolder.onClick checks for null before
     * using it.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public VideoAdapter(Context context, ArrayList<Video> items, String chapterId, String parentNodeKey, String dbName) {
        mValues = items;
        this.context = context;
        this.chapterId = chapterId;
        this.parentNodeKey = parentNodeKey;
        this.dbName = dbName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_video, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mHolder, int position) {
        // Holding the bound item on the holder lets the menu click read the video that is bound
        // when the click happens, not the one bound when the listener was made.
        mHolder.mItem = mValues.get(position);
        // Null or empty thumbnail links load the launcher icon instead, so a recycled row never
        // keeps the previous video's image.
        if (!TextUtils.isEmpty(mHolder.mItem.getVideoThumbLink())) {
            Glide.with(context).load(mHolder.mItem.getVideoThumbLink()).into(mHolder.thumbNail);
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher).into(mHolder.thumbNail);
        }
        // Setting an empty string for a missing title clears text left over from a recycled row.
        if (!TextUtils.isEmpty(mHolder.mItem.getTitle()))
            mHolder.mTitle.setText(mHolder.mItem.getTitle());
        else
            mHolder.mTitle.setText("");
        // Only the admin phone number gets the edit/delete menu
        if (FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().contains("5550100123")) {
            mHolder.ivMore.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space in the row.
            mHolder.ivMore.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the old one, so each recycled row acts
        // on its current item.
        mHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), view);

                popup.getMenuInflater().inflate(R.menu.item_menu, popup.getMenu());
                // The shared item_menu is reused with its edit entry hidden, so delete is the only
                // action here.
                popup.getMenu().findItem(R.id.menu_custom_edit).setVisible(false);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_custom_delete:
                                showDialog(mHolder.mItem);
                                break;
                        }
                        // Returning false reports the click as not consumed for every item,
                        // including delete.
                        return false;
                    }
                });
                popup.show();

            }
        });

        // ViewHolder.onClick reads this tag, so it must be set on every bind.
        mHolder.itemView.setTag(mHolder.mItem);
    }

    /**
     * Deletion runs only from the YES button; both buttons dismiss the dialog.
     */
    public void showDialog(Video video) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("Alert!!");
        b.setMessage("Are you sure to delete this record");
        b.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteSelectedItem(video);
                dialog.dismiss();
            }
        });
        b.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        b.show();
    }

    private void deleteSelectedItem(Video video) {
        // The path is iitBiology/parentNodeKey/chapters/chapterId/dbName/nodeKey. The node is read
        // once and each of its children is removed with its own call. mValues is not changed here.
        FirebaseDatabase.getInstance().getReference("iitBiology").child(parentNodeKey).child("chapters").child(chapterId).child(dbName).child(video.getNodeKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged, and nothing is deleted.
                Log.e("TAG", "onCancelled", databaseError.toException());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Rows use list_item_video, which must contain thumbNail, ivMore and tvTitle. The whole row
     * view is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbNail;
        private ImageView ivMore;
        private TextView mTitle;
        private Video mItem;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            thumbNail = view.findViewById(R.id.thumbNail);
            ivMore = view.findViewById(R.id.ivMore);
            mTitle = view.findViewById(R.id.tvTitle);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is pending,
            // so the listener may get -1 along with a valid Video.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), (Video) v.getTag());
        }
    }
}
