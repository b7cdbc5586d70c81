/** Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): supplies the tabs of a VerticalTabLayout. */
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.TabView;

public interface TabAdapter {

    int getCount();

    /** Badge of the tab, or null for none. */
    TabView.TabBadge getBadge(int position);

    /** Icon of the tab, or null for none. */
    TabView.TabIcon getIcon(int position);

    TabView.TabTitle getTitle(int position);

    /** Background drawable resource of the tab, 0 for none. */
    int getBackground(int position);
}
