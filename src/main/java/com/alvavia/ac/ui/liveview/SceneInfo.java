package com.alvavia.ac.ui.liveview;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.ViewPoint;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

/**
 * Internal representation of a scene.
 */
public class SceneInfo implements BinarySerializable {

	/**
	 * Displayed name of the scene
	 */
	@Expose
	public String name;

	/**
	 * viewpoint stored for the map-view
	 */
	@Expose
	public ViewPoint viewpointMap;

	/**
	 * viewpoint stored for the diagram-view
	 */
	@Expose
	public ViewPoint viewpointDia;

	/**
	 * Visualization scene object used in the diagram-view
	 */
	private transient Object sceneObj2D;

	/**
	 * Visualization scene object used in the map-view
	 */
	private transient Object sceneObj3D;

	@Expose
	public int flags;

	public SceneInfo() {
	}

	public SceneInfo(String name) {
		this.name = name;
	}

	/**
	 * @return the scene object for this view-info from the stored sceneObj3D or sceneObj2D
	 * depending on this viewInfo.isMap().
	 */
	public Object getSceneObject(ViewInfo v) {
		// The map view uses the 3D object and the diagram view the 2D one; the choice follows v's
		// FLAG_IS_MAP at call time.
		return v.isMap() ? sceneObj3D : sceneObj2D;
	}

	/**
	 * @return a stored ViewPoint for this view of this scene
	 */
	public ViewPoint getViewpoint(ViewInfo v) {
		return v.isMap() ? viewpointMap : viewpointDia;
	}

	public void setViewpoint(ViewPoint viewpoint, ViewInfo v) {
		if (v.isMap()) {
			viewpointMap = viewpoint;
		} else {
			viewpointDia = viewpoint;
		}
	}

	public void setSceneObject(Object sceneObject, ViewInfo v) {
		if (v.isMap()) {
			sceneObj3D = sceneObject;
		} else {
			sceneObj2D = sceneObject;
		}
	}

	/**
	 * The scene objects are transient and never written, so after loading they are null until set
	 * again.
	 */
	@Override
	public void saveAsBinary(BinaryCodec vj) {
		vj.writeString(name, 1);
		// The viewpoints may be null; they are written as generic values and cast back on load.
		vj.writeValue(viewpointMap, 2);
		vj.writeValue(viewpointDia, 3);
		vj.writeInt(flags, 4);
	}

	@Override
	public void loadFromBinary(BinaryCodec vj) {
		name = vj.readString(1);
		viewpointMap = (ViewPoint) vj.readValue(2);
		viewpointDia = (ViewPoint) vj.readValue(3);
		flags = vj.readInt(4);
	}

}
