/*
 * Holds the open menus in opening order and sizes itself to the union of their bounds after
 * layout.
 */
package unnamed;

public class MenuStack extends ContainerWidget{
	
	public void add(Menu menu){
		addChild(menu);
	}

	@Override
	public void layout(GLPainter g) {
		super.layout(g);
		//Calc min bounds

		bounds = null;

		for(Widget ne : children){
			Menu rc = (Menu) ne;
			if(bounds==null){
				bounds = new Rect(rc.getBounds());
			}else{
				bounds = bounds.union(rc.getBounds());
			}
		}
	}

	/**
	 * For [root, sub1, sub2], closeAfter(root) removes sub1 then sub2 and returns true; the last
	 * menu or an absent one returns false.
	 */
	public boolean closeAfter(Menu menu) {
		int p = children.indexOf(menu);
		if(p==-1) return false;
		if(p==children.size()-1) return false;
		
		while (p < children.size()-1) {
			removeChild(children.get(p+1));
		}
		markNeedsLayout();
		return true;
	}

	public boolean contains(Menu menu) {
		return children.contains(menu);
	}
	
	

}
