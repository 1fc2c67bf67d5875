/*
 * Binds a list of Model rows to a RecyclerView, inflating drawer_item for each row and showing the
 * model's image resource and name. The list is kept by reference, so the row count follows its
 * current size.
 */
package com.gardarex.getfreeuc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.ui.Model;

import java.util.List;

/**
 * The drawer's rows, each with its image and name.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    List<Model> models;
    Context context;

    public DrawerAdapter(List<Model> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only for layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getImage holds a drawable resource id, so it goes to setImageResource rather than a
        // bitmap setter.
        holder.image.setImageResource(models.get(position).getImage());
        holder.name.setText(models.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            image = itemView.findViewById(R.id.drawerImage);
            name = itemView.findViewById(R.id.drawerName);
        }
    }
}
