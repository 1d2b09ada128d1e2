/*
 * Checks the menu tree built from SystemMenu and NavigationMenu: parent links as items are added,
 * moved and removed, the sort order, and merging items from another menu.
 */
package optimus.webframework.core.extension;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MenuTest {

	@Test
	void menuTreeMovesRemovesAndSortsItems() {
		SystemMenu system = new SystemMenu();
		NavigationMenu users = new NavigationMenu("users", "/users", "Users", "fa fa-user", "user.read");
		NavigationMenu audit = new NavigationMenu("audit", "Audit");
		NavigationMenu other = new NavigationMenu("other", "Other");

		system.addItem(users);
		system.addItem(audit);
		// Adding the same item twice keeps one entry.
		system.addItem(users);
		assertEquals(2, system.getItems().size());
		assertSame(system, users.getParent());
		assertArrayEquals(new String[] {"user.read"}, users.getRequiredPermissions());

		// Adding an item to another menu moves it, so it leaves system and takes the new parent.
		other.addItem(users);
		assertEquals(Collections.singletonList(audit), new ArrayList<>(system.getItems()));
		assertSame(other, users.getParent());

		other.removeItem(users);
		assertFalse(other.hasItems());
		// Once removed from its last parent, the item is a root again.
		assertTrue(users.isRoot());
	}

	@Test
	void sortsByOrderThenCaptionIgnoringCase() {
		NavigationMenu b = new NavigationMenu("b", "beta");
		NavigationMenu a = new NavigationMenu("a", "Alpha");
		NavigationMenu last = new NavigationMenu("z", "aaa");
		// Order decides before the caption: MAX_VALUE sorts "aaa" last and MIN_VALUE sorts "zzz"
		// first. Between them, "Alpha" comes before "beta" because captions are compared ignoring
		// case.
		last.setOrder(Integer.MAX_VALUE);
		NavigationMenu first = new NavigationMenu("y", "zzz");
		first.setOrder(Integer.MIN_VALUE);

		List<NavigationMenu> menus = new ArrayList<>(Arrays.asList(last, b, a, first));
		Collections.sort(menus);
		assertEquals(Arrays.asList(first, a, b, last), menus);
	}

	@Test
	void mergeCopiesItemsOfMatchingMenusAndUnmergeTakesThemOut() {
		NavigationMenu mine = new NavigationMenu("m1", "Tools");
		NavigationMenu theirs = new NavigationMenu("m2", "Tools");
		NavigationMenu item = new NavigationMenu("i", "Import");
		theirs.addItem(item);

		// Both menus are captioned "Tools". The merged item is listed in mine but keeps theirs as
		// its parent, and a menu captioned "Other" cannot be merged.
		mine.mergeItems(theirs);
		assertEquals(Collections.singletonList(item), new ArrayList<>(mine.getItems()));
		assertSame(theirs, item.getParent());

		// unmergeItems takes the merged items out again.
		mine.unmergeItems();
		assertFalse(mine.hasItems());
		assertFalse(mine.canMergeItems(new NavigationMenu("m3", "Other")));
	}
}
