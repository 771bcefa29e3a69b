package unnamed;

/**
 * Header row of a group of device properties: the group's name in bold, then its value widget.
 */
class GroupHeader extends ContainerWidget {
    GroupHeader(String title, Widget value) {
        setLayout(new BoxLayout());
        append2(new TextLabel2(title).setStyle(3));
        append2(value);
    }
}
