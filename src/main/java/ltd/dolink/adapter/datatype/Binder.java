/*
 * Declares the item lookup plus the per-row RecyclerView.Adapter callbacks with matching
 * signatures, so an adapter can forward each call to the binder chosen for that row or view type.
 */
package ltd.dolink.adapter.datatype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The RecyclerView.Adapter callbacks that a binder answers, plus the item at a position.
 */
public interface Binder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * 获取指定位置的数据
     */
    T getItem(int position);

    int getItemViewType(int position);

    long getItemId(int position);

    void onViewRecycled(@NonNull VH holder);

    boolean onFailedToRecycleView(@NonNull VH holder);

    void onViewAttachedToWindow(@NonNull VH holder);

    void onViewDetachedFromWindow(@NonNull VH holder);

    @NonNull
    VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    void onBindViewHolder(@NonNull VH holder, int position);

    /**
     * This partial-update form receives notifyItemChanged payloads. ItemViewBinder's default
     * ignores them and runs the two-argument bind.
     */
    void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads);
}
