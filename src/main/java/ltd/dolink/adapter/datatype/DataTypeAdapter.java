/*
 * A RecyclerView adapter with no logic of its own. Every adapter callback is forwarded unchanged
 * to one DispatchBinder that is fixed at construction: view type, id, count, holder creation,
 * binding, and the recycle, attach and detach events. Registering a data class with link goes to
 * that same binder. The binder resolves each position's item against the registered links to
 * choose a view type and the item binder that handles it. Subclasses supply getItem.
 */
package ltd.dolink.adapter.datatype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public abstract class DataTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final DispatchBinder dispatchBinder;

    /**
     * The binder is required, so a null argument throws NullPointerException here rather than on
     * the first callback.
     */
    protected DataTypeAdapter(@NonNull DispatchBinder dispatchBinder) {
        Objects.requireNonNull(dispatchBinder);
        this.dispatchBinder = dispatchBinder;
    }

    @NonNull
    protected DispatchBinder getDataTypeBinder() {
        return dispatchBinder;
    }

    /**
     * 链接 Linker
     *
     * @param dataType 数据类型
     * @param linker   Linker
     * @param <T>      数据类型
     */
    public final <T> void link(@NonNull Class<T> dataType, @NonNull Linker<T> linker) {
        // Final, so subclasses cannot route links around the binder. The link is stored in the
        // binder's lookup and is used when positions are resolved.
        this.dispatchBinder.link(dataType, linker);
    }

    /**
     * 获取指定位置的数据
     */
    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the linker registered for the item's class. That same number
        // later selects the item binder that creates and binds holders of this type.
        return this.dispatchBinder.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return this.dispatchBinder.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return this.dispatchBinder.getItemCount();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        this.dispatchBinder.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return this.dispatchBinder.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        this.dispatchBinder.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        this.dispatchBinder.onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.dispatchBinder.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.dispatchBinder.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are forwarded as they are, and the item binder chosen by the holder's view type
        // decides how to apply them.
        this.dispatchBinder.onBindViewHolder(holder, position, payloads);
    }
}
