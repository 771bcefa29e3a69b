/*
 * Named tree node holding a view's state as plain ints: a center point, a width and height, a
 * distance and a three-part direction. saveAsBinary and loadFromBinary write and read these fields
 * after the Node state, and the accessors expose them one by one. getVisibleChildren returns every
 * child without filtering.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.BinaryCodec;
import unnamed.ModelVisitor;

public class ViewPoint extends Node {
    @Expose
    private String name;

    @Expose
    private int centerX;
    @Expose
    private int centerY;
    @Expose
    private int width;
    @Expose
    private int height;
    
    @Expose
    private int distance;
    @Expose
    private int dirX;
    @Expose
    private int dirY;
    @Expose
    private int dirZ;

    /**
     * With this constructor name stays null, so getNodeName and toString show null until setName
     * or loadFromBinary assigns it.
     */
    public ViewPoint() {
    }
    
    public ViewPoint(String name){
        this.name=name;
    }



    @Override
    public String getNodeName() {
        return name;
    }

    
    public Point getCenter() {
        // A new Point is built on each call, so changing the returned point does not move this
        // view point; setCenter must be used instead.
        return new Point(centerX, centerY);
    }
    
    public void setCenter(Point point) {
        centerX = point.x;
        centerY = point.y;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // Node's state goes first, then tags 10 to 18 with name between height and distance.
        // loadFromBinary reads the same tags in the same way, so both methods must change
        // together.
        super.saveAsBinary(codec);
        
        codec.writeInt(centerX, 10);
        codec.writeInt(centerY, 11);
        codec.writeInt(width, 12);
        codec.writeInt(height, 13);
        codec.writeString(name, 14);
        codec.writeInt(distance, 15);
        codec.writeInt(dirX, 16);
        codec.writeInt(dirY, 17);
        codec.writeInt(dirZ, 18);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        
        centerX = codec.readInt(10);
        centerY = codec.readInt(11);
        width = codec.readInt(12);
        height = codec.readInt(13);
        name = codec.readString(14);
        distance = codec.readInt(15);
        dirX = codec.readInt(16);
        dirY = codec.readInt(17);
        dirZ = codec.readInt(18);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Node> List<T> getVisibleChildren() {
        // The children list itself is returned through an unchecked cast, so callers must expect
        // only the node types actually stored. Changes to the returned list change this node's
        // children.
        return (List<T>) children;
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return "artwork/eye_icon.png";
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    
    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDirX() {
        return dirX;
    }

    public void setDirX(int dirX) {
        this.dirX = dirX;
    }

    public int getDirY() {
        return dirY;
    }

    public void setDirY(int dirY) {
        this.dirY = dirY;
    }

    public int getDirZ() {
        return dirZ;
    }

    public void setDirZ(int dirZ) {
        this.dirZ = dirZ;
    }
    
    @Override
    public String toString() {
        // Only name, the center and the size appear. distance and the direction fields are left
        // out.
        return "ViewPoint [name=" + name + ", centerX=" + centerX + ", centerY="
                + centerY + ", width=" + width + ", height=" + height + "]";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

}
