/*
 * Shows each NumberModel as a TextView cell in a RecyclerView and reports taps. Binding sets the
 * cell's text to the number and installs a click listener that passes that number to the
 * RecyclerTouchListner given at construction.
 */
package com.gardarex.getfreeuc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarex.getfreeuc.Model.NumberModel;
import com.gardarex.getfreeuc.R;

import java.util.List;

/**
 * The grid of numbers. A tapped cell hands its number to the listener.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {

    public interface RecyclerTouchListner {
        void OnItemClick(int number);
    }

    List<NumberModel> numberModels;
    Context context;
    RecyclerTouchListner listner;

    public NumberAdapter(List<NumberModel> numberModels, Context context, RecyclerTouchListner listner) {
        this.numberModels = numberModels;
        this.context = context;
        this.listner = listner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root of number_item to be a TextView; any other root throws
        // ClassCastException here.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.number_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int number = numberModels.get(position).getNumber();
        holder.number.setText(String.valueOf(number));
        // The listener captures the number rather than the position, and every bind replaces it,
        // so a recycled cell reports the number it now shows; a null listner throws only when a
        // cell is tapped.
        holder.number.setOnClickListener(view -> listner.OnItemClick(number));
    }

    @Override
    public int getItemCount() {
        return numberModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;

        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            number = itemView;
        }
    }
}
