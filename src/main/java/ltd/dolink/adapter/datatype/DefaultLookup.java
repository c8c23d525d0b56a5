/*
 * Keeps two concurrent maps: one from exact data class to its linker, and one from view type to a
 * cached item binder. findFromPosition resolves an item's runtime class to its linker and asks
 * that linker for a view type. It creates the binder for that type once and reuses it afterwards.
 * findFromViewType only reads that cache, so it returns null for any view type that no position
 * lookup has produced yet.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DefaultLookup implements ItemViewBinder.Lookup {
    private final Map<Integer, ItemViewBinder<Object, RecyclerView.ViewHolder>> itemViewBinderMap;
    private final Map<Class<?>, ItemViewLinker<Object>> itemViewLinkerMap;

    public DefaultLookup() {
        this.itemViewBinderMap = new ConcurrentHashMap<>();
        this.itemViewLinkerMap = new ConcurrentHashMap<>();
    }

    @Override
    public <T> void link(@NonNull Class<T> dataType, @NonNull ItemViewLinker<T> itemViewLinker) {
        //noinspection unchecked
        this.itemViewLinkerMap.put(dataType, (ItemViewLinker<Object>) itemViewLinker);
    }

    @Override
    public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromPosition(int position, @NonNull Object data) {
        // Matching uses the exact runtime class, so an instance of a subclass does not match a
        // link made for its superclass or for an interface.
        Class<?> dataType = data.getClass();
        ItemViewLinker<Object> itemViewLinker = this.itemViewLinkerMap.get(dataType);
        if (itemViewLinker == null) {
            throw new ItemViewBinder.LookupException(String.format("Can't create ItemViewBinder for %s, data type has not link to Linker yet.", dataType));
        }

        int viewType = itemViewLinker.getViewType(position, data);
        // The cache is keyed by view type alone. If two linkers return the same number, they share
        // whichever binder was created first, and the second linker's createItemViewBinder is
        // never called.
        return this.itemViewBinderMap.computeIfAbsent(viewType, integer -> {
            ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = itemViewLinker.createItemViewBinder(viewType);
            if (itemViewBinder == null) {
                throw new ItemViewBinder.LookupException(String.format("Can't create ItemViewBinder for %s, %s#createItemViewBinder(%d) return null.", dataType, itemViewLinker, viewType));
            }
            // The new binder is given the linker that made it before it is cached, so the two stay
            // paired for every later lookup.
            itemViewBinder.setItemViewLinker(itemViewLinker);
            return itemViewBinder;
        });
    }

    @Override
    public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromViewType(int viewType) {
        return this.itemViewBinderMap.get(viewType);
    }

}
