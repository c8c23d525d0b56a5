/*
 * Routes RecyclerView adapter callbacks to per-view-type item binders found through a Lookup,
 * which defaults to DefaultLookup. Position-based calls (view type and id) fetch the item with
 * getItem and resolve its binder from that data. Holder-based calls use the holder's view type to
 * reach the binder cached earlier. Subclasses supply the items and their count. link wraps each
 * user Linker together with this binder before registering it.
 */
package ltd.dolink.adapter.datatype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public abstract class DispatchBinder implements Binder<Object, RecyclerView.ViewHolder> {

    @NonNull
    private final ItemViewBinder.Lookup itemViewLookup;

    public DispatchBinder() {
        this(new DefaultLookup());
    }

    public DispatchBinder(@NonNull ItemViewBinder.Lookup itemViewBinderLookup) {
        Objects.requireNonNull(itemViewBinderLookup);
        this.itemViewLookup = itemViewBinderLookup;
    }

    /**
     *  获取数据 Item 个数
     */
    public abstract int getItemCount();

    /**
     * 链接 Linker
     *
     * @param dataType 数据类型
     * @param linker Linker
     * @param <T> 数据类型
     */
    public <T> void link(@NonNull Class<T> dataType, @NonNull Linker<T> linker) {
        // Wrapping gives the linker a way back to this binder's getItem, so item binders holding
        // it can read data by position.
        ItemViewLinker<T> itemViewLinker = new ItemViewLinker<>(dataType, linker, this);
        itemViewLookup.link(dataType, itemViewLinker);
    }

    protected ItemViewBinder<Object, RecyclerView.ViewHolder> getItemViewBinderFromPosition(int position) {
        // With the default lookup, a null item throws NullPointerException because its class is
        // read to find the linker.
        return itemViewLookup.findFromPosition(position, getItem(position));
    }

    protected ItemViewBinder<Object, RecyclerView.ViewHolder> getItemViewBinderFromViewType(int viewType) {
        return itemViewLookup.findFromViewType(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for the view type before it creates a holder. This call is therefore
        // the step that fills the lookup's view-type cache, which every holder-based method below
        // depends on.
        return getItemViewBinderFromPosition(position).getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id request resolves the binder again from the item's data instead of reusing a
        // cached result.
        return getItemViewBinderFromPosition(position).getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Holder callbacks never look at data. They rely on the holder's view type already having
        // a binder cached by an earlier position lookup.
        getItemViewBinderFromViewType(holder.getItemViewType()).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return getItemViewBinderFromViewType(holder.getItemViewType()).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        getItemViewBinderFromViewType(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        getItemViewBinderFromViewType(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = getItemViewBinderFromViewType(viewType);
        RecyclerView.ViewHolder viewHolder = itemViewBinder.onCreateViewHolder(parent, viewType);
        // Events are wired right after creation, so this runs once per holder rather than on each
        // bind to a new position.
        itemViewBinder.onBindViewEvents(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewBinderFromViewType(holder.getItemViewType()).onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        getItemViewBinderFromViewType(holder.getItemViewType()).onBindViewHolder(holder, position, payloads);
    }
}
