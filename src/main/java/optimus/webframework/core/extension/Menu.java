/*
 * Base for a tree of menu entries, each with an optional path, a required caption, display
 * attributes and a sort order. The self type T lets parent and items be typed as the concrete
 * subclass. addItem and removeItem keep each item's parent link in step with the parent's item
 * list. mergeItems overlays another tree's items onto this one without moving them, recording each
 * borrowed item so unmergeItems can take it back out; compareTo sorts by order, then by caption.
 */
package optimus.webframework.core.extension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import optimus.webframework.core.plugin.MvcEndpoint;
import optimus.webframework.core.plugin.support.BaseExtensionPoint;
import optimus.webframework.core.utils.StringUtils;

import org.springframework.core.Ordered;
import org.springframework.util.Assert;

public abstract class Menu<T extends Menu<T>> extends BaseExtensionPoint implements MvcEndpoint, Ordered, Comparable<Menu<T>> 
{
    private T parent = null;
    private int order = 0;
    
    private final String path;
    private final String caption;
    private final String imageURL;
    private final String iconClass;
    private final String iconColor;
    private final String description;
    /**
     * Items owned through addItem, plus any borrowed by mergeItems; mergedItems lists the borrowed
     * ones so unmergeItems removes exactly those.
     */
    private final List<T> items = new ArrayList<>();
    private final List<T> mergedItems = new ArrayList<>();

    public Menu(String id, String path, String caption, String imageURL, String iconClass, String iconColor, String description) {
        // With no permissions, passes null and false to the base.
        this(id, path, caption, imageURL, iconClass, iconColor, description, null, false);
    }

    public Menu(String id, String path, String caption, String imageURL, String iconClass, String iconColor, String description, String requiredPermission) {
        // A single permission is wrapped in a one-element array with allPermissionsRequired set to
        // true.
        this(id, path, caption, imageURL, iconClass, iconColor, description, new String[]{requiredPermission}, true);
    }

    public Menu(String id, String path, String caption, String imageURL, String iconClass, String iconColor, String description, String[] requiredPermissions, boolean allPermissionsRequired) {
        super(id, requiredPermissions, allPermissionsRequired);

        Assert.hasText(caption, "'caption' must not be null or empty");

        this.path = path;
        this.caption = caption;
        this.imageURL = imageURL;
        this.iconClass = iconClass;
        this.iconColor = iconColor;
        this.description = description;
    }
    
    public boolean hasPath() {
    	// Only null counts as no path; an empty string still counts as a path.
    	return path != null;
    }
    
    @Override
    public String getPath() {
    	return path;
    }

    public String getCaption() {
        return caption;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIconClass() {
        return iconClass;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sort order; menus with a lower number come first.
     */
    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isRoot() {
        return !hasParent();
    }

    public boolean hasParent() {
        return parent != null;
    }

    public T getParent() {
        return parent;
    }

    void setParent(Menu<T> menu) {
        // Unchecked cast; callers must pass a menu of type T.
        parent = (T) menu;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public Collection<T> getItems() {
        return Collections.unmodifiableCollection(items);
    }

    public void addItem(T item) {
        // Re-adding an item already under this menu is ignored, so it is never listed twice; an
        // item under another menu is detached first, so each item keeps one parent.
        if (item == null) return;
        if (item.getParent() == this) return;
        if (item.getParent() != null) {
            item.getParent().removeItem(item);
        }

        items.add(item);
        item.setParent(this);
    }

    public void addItems(Collection<T> items) {
        if (items == null) return;
        for (T item : items) {
            addItem(item);
        }
    }

    public void removeItem(T item) {
        if (item == null) return;
        // Items that belong to other menus are left alone.
        if (item.getParent() != this) return;

        items.remove(item);
        item.setParent(null);
    }

    /**
     * Two menus merge only when path, caption, required permissions and the all-required flag
     * match, and they are not siblings under the same non-null parent.
     */
    boolean canMergeItems(T otherMenu) {
        if (otherMenu == null) {
            return false;
        }
        if ((this.parent != null) && (this.parent == otherMenu.getParent())) {
            return false;
        }

        if (!StringUtils.equals(path, otherMenu.getPath())) {
            return false;
        }
        if (!StringUtils.equals(caption, otherMenu.getCaption())) {
            return false;
        }        
        if (!StringUtils.equals(this.getRequiredPermissions(), otherMenu.getRequiredPermissions(), true)) {
            return false;
        }
        if (this.allPermissionsRequired() != otherMenu.allPermissionsRequired()) {
            return false;
        }

        return true;
    }

    void mergeItems(T otherMenu) {
        if (!canMergeItems(otherMenu)) {
            return;
        }
        
        // Copies the other list first; the other menu's items keep their parent, because they are
        // added to items directly and not through addItem.
        List<T> otherItems = new ArrayList<T>(otherMenu.getItems());

        for (T otherItem : otherItems) {
            // Matching is by exact, case-sensitive caption, and the first hit wins.
            T thisItem = getItem(otherItem.getCaption());
            if (thisItem == null) {
                this.items.add(otherItem);               
                this.mergedItems.add(otherItem);
                continue;
            }
            
            // Same caption but not mergeable, for example a different path: both entries are kept
            // side by side.
            if (!thisItem.canMergeItems(otherItem)) {
                this.items.add(otherItem);               
                this.mergedItems.add(otherItem);
                continue;
            }
            
            // Same caption and mergeable: recurse, so sub-items are overlaid level by level.
            thisItem.mergeItems(otherItem);
        }
    }

    void unmergeItems() {
        // Children are unmerged first, borrowed ones included, and only then are this level's
        // borrowed items removed.
        for (T item : items) {
            item.unmergeItems();
        }

        for (T mergedItem : this.mergedItems) {
            this.items.remove(mergedItem);
        }
        this.mergedItems.clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{")
               .append("id=[").append(getId()).append("],")
               .append("path=[").append(getPath()).append("],")
               .append("caption=[").append(getCaption()).append("],")
               .append("type=[").append(this.getClass()).append("]")
               .append("}");
        
        return builder.toString();
    }
    
    @Override
    public int compareTo(Menu<T> other) {
        if (other == null) {
            return 1;
        }
        if (other == this) {
            return 0;
        }

        if (this.getOrder() != other.getOrder()) {
            // Lower order comes first; with equal orders of 1 and captions "b" and "A", the
            // case-insensitive compare gives a positive result, so "A" sorts first.
            return this.getOrder() > other.getOrder() ? 1 : -1;
        }

        String caption = this.caption;
        // Null captions compare as empty text.
        if (caption == null) {
            caption = "";
        }
        String otherCaption = other.getCaption();
        if (otherCaption == null) {
            otherCaption = "";
        }
        return caption.compareToIgnoreCase(otherCaption);
    }
    
    private T getItem(String caption) {
    	for (T item : items) {
    		if (item.getCaption().equals(caption)) {
    			return item;
    		}
    	}
    	
    	return null;
    }
}
