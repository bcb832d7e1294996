/*
 * Shows picked document image URIs in a RecyclerView, loading each image with Glide and letting
 * the user remove one with its delete button. The adapter holds the very list it was given, or a
 * new empty one for null, and getAllImages returns that same list, so removals show up for whoever
 * holds it.
 */
package com.dravimex.deliver.UI.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravimex.deliver.R;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.VH> {

    ArrayList<Uri> images;

    public DocumentAdapter(ArrayList<Uri> images) {
        // A null argument becomes an empty list so later calls need no null check.
        this.images = images != null ? images : new ArrayList<>();
    }

    public ArrayList<Uri> getAllImages(){
        return images;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        Glide.with(holder.itemView.getContext())
                .load(images.get(position))
                .into(holder.imgDoc);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Removes by the position captured when this row was bound, then redraws the whole
                // list.
                images.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        ImageView imgDoc;
        View crop, delete;

        public VH(View itemView) {
            super(itemView);
            imgDoc = itemView.findViewById(R.id.row_document__img);
            delete = itemView.findViewById(R.id.row_document__delete_btn);
        }
    }
}
