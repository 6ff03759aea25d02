/*
 * Lists the assignments of one chapter in a RecyclerView, showing each row with a PDF icon and a
 * title. onBindViewHolder fills the row and wires an overflow popup that offers edit or delete to
 * one specific phone user. Edit starts AddAssignmentActivity with the assignment and its two
 * parent keys. Delete goes through a confirm dialog to deleteSelectedItem, which clears the
 * assignment's children in Firebase Realtime Database at a path built from parentNodeKey, parentId
 * and dbName. Row taps reach the optional OnItemClickListener with the Assignment read from the
 * row's tag.
 */
package com.ad.iitbiology.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Assignment;
import com.ad.iitbiology.ui.Activities.AddAssignmentActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MyAssignmentRecyclerViewAdapter extends RecyclerView.Adapter<MyAssignmentRecyclerViewAdapter.ViewHolder> {
    public OnItemClickListener onItemClickListener;
    private final ArrayList<Assignment> mValues;
    private Context context;
    /**
     * parentId is the chapter key and parentNodeKey the key above it; the delete path nests them
     * as iitBiology/parentNodeKey/chapters/parentId.
     */
    private String parentId, parentNodeKey;
    /**
     * Names the child list under the chapter node where these assignments are stored, used only in
     * the delete path.
     */
    String dbName;

    public MyAssignmentRecyclerViewAdapter(Context context, ArrayList<Assignment> items, String parentId, String parentNodeKey, String dbName) {
        mValues = items;
        this.context = context;
        this.parentId = parentId;
        this.parentNodeKey = parentNodeKey;
        this.dbName = dbName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_chapters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        // This visibility is overwritten by the phone-number check a few lines below, which sets
        // the final state.
        if (holder.mItem.isVisible() == 1) {
            holder.mImageViewMore.setVisibility(View.VISIBLE);
        } else {
            holder.mImageViewMore.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(holder.mItem.getTitle())
        )
            holder.mTitle.setText(holder.mItem.getTitle());
        else
            holder.mTitle.setText("");
        // Every row gets the same PDF drawable whatever the assignment.
        holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf));
        // Needs a signed-in user with a phone number; a null from either call throws. Only a match
        // shows the menu icon; otherwise GONE removes it from layout.
        if (FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().contains("5550001234")) {
            holder.mImageViewMore.setVisibility(View.VISIBLE);
        } else {
            holder.mImageViewMore.setVisibility(View.GONE);
        }
        holder.mImageViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.item_menu, popup.getMenu());
                // An assignment with no solution link cannot be edited from the menu; with a link
                // both edit and delete are offered.
                if (TextUtils.isEmpty(holder.mItem.getSolutionLink())) {
                    popup.getMenu().findItem(R.id.menu_custom_edit).setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_custom_edit: {
                                openEditAssignment(holder.mItem);
                                break;
                            }
                            case R.id.menu_custom_delete: {
                                showDialog(holder.mItem);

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
        // The holder's onClick reads the Assignment back from this tag.
        holder.itemView.setTag(holder.mItem);
    }

    /**
     * putExtra with an Assignment compiles only because Assignment is Serializable or Parcelable.
     * The keys cross over on purpose of the receiver: "id" carries parentId and "parent_id"
     * carries parentNodeKey.
     */
    private void openEditAssignment(Assignment item) {
        Intent intent = new Intent(context, AddAssignmentActivity.class);
        intent.putExtra("assignment", item);
        intent.putExtra("id", parentId);
        intent.putExtra("parent_id", parentNodeKey);
        context.startActivity(intent);
    }

    /**
     * Deletion happens only on YES; NO just closes the dialog.
     */
    public void showDialog(final Assignment mItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!!");
        builder.setMessage("Are you sure to delete this record");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSelectedItem(mItem);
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
     * For example, with parentNodeKey "s1", parentId "c2" and dbName "d", this reads
     * iitBiology/s1/chapters/c2/d/nodeKey once and removes each child of it. mValues is not
     * touched and no notify call is made.
     */
    private void deleteSelectedItem(final Assignment mItem) {
        FirebaseDatabase.getInstance().getReference("iitBiology")
                .child(parentNodeKey).child("chapters").child(parentId)
                .child(dbName)
                .child(mItem.getNodeKey()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                    childSnapshot.getRef().removeValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged, so nothing is deleted.
                Log.e("TAG", "onCancelled", databaseError.toException());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Gets the tapped row's position and the Assignment taken from its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Assignment mItem);
    }

    /**
     * Caches the row's views and forwards a tap on the whole row to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mImageViewMore, ivIcon;
        private Assignment mItem;

        private CardView cardView;
        private TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mImageViewMore = itemView.findViewById(R.id.ivMore);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            mTitle = itemView.findViewById(R.id.tvTitle);
            cardView = itemView.findViewById(R.id.cardView);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), (Assignment) v.getTag());
        }
    }
}
