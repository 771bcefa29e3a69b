package unnamed;

/**
 * Header row of a group of device properties: the group's name in bold, then its value widget.
 */
class GroupHeader extends ContainerWidget {
    GroupHeader(String title, Widget value) {
        setLayout(new BoxLayout());
        addChild(new SimpleLabel(title).setStyle(3));
        addChild(value);
    }
}
