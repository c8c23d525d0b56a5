/*
 * Base class for row binders. Item, view type and id queries are forwarded to the ItemViewLinker
 * given through setItemViewLinker, which must be set before any query because the field starts out
 * null. Lifecycle callbacks do nothing by default, and a payload bind falls back to a full bind.
 * Factory builds binders per view type, Lookup finds them by position or view type, and
 * LookupException reports a failed search.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Makes and binds the rows of one view type. DefaultLookup hands it the linker of its data class,
 * through which it reads its typed items.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> implements Binder<T, VH> {

    /**
     * The setter is package-private, so only code in this package can wire the linker.
     */
    private ItemViewLinker<T> itemViewLinker;

    void setItemViewLinker(@NonNull ItemViewLinker<T> itemViewLinker) {
        this.itemViewLinker = itemViewLinker;
    }

    @Override
    public T getItem(int position) {
        return this.itemViewLinker.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item is passed along so that a linker can split one class into several view types,
        // such as odd and even integers.
        return this.itemViewLinker.getViewType(position, getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return this.itemViewLinker.getItemId(position);
    }

    /**
     * Runs once for each created holder, to wire listeners.
     */
    public void onBindViewEvents(@NonNull VH holder, int viewType) {
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning false keeps RecyclerView's usual choice of not reusing a holder with transient
        // state.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Because payloads are dropped here, a payload update rebinds the whole row unless a
        // subclass overrides this method.
        onBindViewHolder(holder, position);
    }

    /**
     * Creates the binder for a view type.
     */
    public interface Factory {
        ItemViewBinder<?, ?> createItemViewBinder(int viewType);
    }

    /**
     * Finds the linker of an item's data class and the binder of a view type.
     */
    public interface Lookup {
        <T> void link(@NonNull Class<T> dataType, @NonNull ItemViewLinker<T> itemViewLinker);

        ItemViewBinder<Object, RecyclerView.ViewHolder> findFromPosition(int position, @NonNull Object data);

        ItemViewBinder<Object, RecyclerView.ViewHolder> findFromViewType(int viewType);
    }

    public static class LookupException extends RuntimeException {
        public LookupException(String message) {
            super(message);
        }
    }
}
