/*
 * Holds one int type, set by its only constructor, which always replaces the initial 0.
 */
package app.vip.model;

public class TypedModel {
    public int type = 0;

    public TypedModel(int type) {
        this.type = type;
    }
}
