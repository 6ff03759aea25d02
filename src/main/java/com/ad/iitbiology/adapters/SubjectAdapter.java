/*
 * Shows subjects as rows of an image and a title in a RecyclerView and reports taps.
 * onCreateViewHolder inflates a subject row, and onBindViewHolder loads the image with Glide and
 * sets the title from the shared list. Each bound row stores its Subject as the view tag, and
 * SubjectViewHolder hands that Subject and the position to the optional OnItemClickListener.
 */
package com.ad.iitbiology.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ad.iitbiology.R;
import com.ad.iitbiology.models.Subject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list reference is kept, so the caller must notify the adapter after changing
     * it.
     */
    private ArrayList<Subject> mValues;
    public OnItemClickListener onItemClickListener;
    private Context context;

    public SubjectAdapter(ArrayList<Subject> mValues, Context context) {
        this.mValues = mValues;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subjects, parent, false);
        return new SubjectViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubjectViewHolder instances.
        SubjectViewHolder mHolder = (SubjectViewHolder) holder;
        mHolder.mItem = mValues.get(position);
        // A load is started on every bind, including the launcher-icon fallback for a null or
        // empty link, so a recycled row always gets a new image request in place of the previous
        // subject's.
        if (!TextUtils.isEmpty(mHolder.mItem.getImageLink())) {
            Glide.with(context).load(mHolder.mItem.getImageLink()).into(mHolder.mImageView);
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher).into(mHolder.mImageView);
        }
        // A null or empty title becomes an empty string so recycled rows lose the old title.
        if (!TextUtils.isEmpty(mHolder.mItem.getTitle())
        )
            mHolder.mTitle.setText(mHolder.mItem.getTitle());
        else
            mHolder.mTitle.setText("");
        // The holder's onClick reads the Subject back from this tag, so it must be set on each
        // bind.
        mHolder.itemView.setTag(mHolder.mItem);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, Subject mItem);
    }

    /**
     * Caches the image and title views and forwards whole-row taps to the adapter's listener.
     */
    private class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mImageView;
        private TextView mTitle;
        private Subject mItem;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mImageView = itemView.findViewById(R.id.ivSubject);
            mTitle = itemView.findViewById(R.id.textView);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener is set; getAdapterPosition can be NO_POSITION (-1)
            // during pending updates.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), (Subject) v.getTag());
        }
    }
}
