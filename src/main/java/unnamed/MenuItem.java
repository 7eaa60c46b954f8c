/*
 * State of one menu entry: display flags and text, with a dirty flag that starts set.
 */
package unnamed;

public final class MenuItem
{

	public boolean selected;
	public boolean enabled = true;
	public boolean visible = true;
	public boolean checked;
	public boolean dirty = true;
	public String text = "";

	public final void clearDirty()
	{
		dirty = false;
	}

}
