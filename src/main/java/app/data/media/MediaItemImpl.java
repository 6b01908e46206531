/*
 * Concrete media item that adds the selection and favorite flags and the large-scale accessors
 * that MediaItemBase leaves abstract.
 */
package app.data.media;

public class MediaItemImpl extends MediaItemBase {
    /**
     * Both flags are transient, so Java serialization and Gson's defaults skip them, and they come
     * back false after a round trip.
     */
    public transient boolean isSelected;
    public transient boolean isFavorite;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean select) {
        this.isSelected = select;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public int getLargeScale(){
        return isLargeScale;
    }

    @Override
    public void setLargeScale(int isLargeScale){
        this.isLargeScale = isLargeScale;
    }
}
