/*
 * Keeps one bounding box as the union of the rectangles added to it. Each rectangle is dropped if
 * it lies wholly outside 0..176 by 0..208, and otherwise clamped to columns 0..175 and rows
 * 0..207. reset empties the box again.
 */
package unnamed;

public final class ClipRect
{
	private int left;
	private int top;
	private int right;
	private int bottom;
	private boolean empty;
	
	public ClipRect()
	{
		reset();
	}

	public final void reset()
	{
		left=0;
		top=0;
		right=0;
		bottom=0;
		empty=true;
	}

	public final void addRect(Rect rect)
	{
		// Edges are inclusive: width 10 at x 5 gives right 14.
		addRect(rect.x, rect.y, (rect.x + rect.width)-1, (rect.y + rect.height)-1);
	}

	public final void addRect(int left, int top, int right, int bottom)
	{
		if(left>176) return;
		if(top>208) return;
		if(right<0) return;
		if(bottom<0) return;
		if(left<0) left=0;
		if(top<0) top=0;
		if(right>175) right=175;
		if(bottom>207) bottom=207;
		if(empty)
		{
			this.left=left;
			this.top=top;
			this.right=right;
			this.bottom=bottom;
			empty=false;
			return;
		}
		if(left<this.left) this.left=left;
		if(top<this.top) this.top=top;
		if(right>this.right) this.right=right;
		if(bottom>this.bottom) this.bottom=bottom;
	}
}
