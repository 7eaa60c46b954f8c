package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The puck (GameScene's pucks[0]) or a mallet (pucks[1] at the far end, pucks[2] at the near
 * end; score is that side's goals). x runs across the table, y along it from the near end;
 * velX and velY hold the speed across and along, per frame. speed is the radius. A mallet of
 * side 1 is the computer's.
 */
public final class Contact extends Actor2
{
    public int score;
    public boolean serving;
    /** The mallet that hit the puck last, 1 or 2, and how: 1 straight in, 2..5 after 1..4 bounces. */
    public int lastHitter;
    public int lastHitKind;
    /** Bonus effects: goals count for the other side; the mallet cannot move. */
    public boolean reversed;
    public boolean locked;
    private int blockedGoal = -1;
    private int hiddenHalf = -1;
    private boolean slow;
    private int held;

    public final void setup(int flags, int x, int y, int width, int height, int radius, int mass, int maxSpeed,
            int speed, int team, SpriteImage sprite, int side, ParticleEmitter emitter)
    {
        super.setup(flags, x, y, width, height, radius, mass, maxSpeed, speed, team, sprite, emitter);
        this.side = side;
        score = 0;
        reversed = false;
        locked = false;
        blockedGoal = -1;
        hiddenHalf = -1;
        slow = false;
        if (team == 0)
            emitter.start(6, this);
    }

    public final void reset()
    {
        super.reset();
        lastHitter = 0;
        lastHitKind = 0;
        serving = false;
    }

    /** The key bits of this frame: pressed and held; mallets move while keys are held. */
    public final void setInput(int pressed, int held)
    {
        this.held = held;
    }

    public final void integrate()
    {
        if ((flags & 1) == 0)
            return;
        if (team == 0)
        {
            x += slow ? velX >> 1 : velX;
            y += slow ? velY >> 1 : velY;
            if (!serving)
            {
                velX -= velX >> 6;
                velY -= velY >> 6;
            }
            return;
        }
        int dx = 0;
        int dy = 0;
        if (side == 1)
        {
            track(owner.pucks[0]);
            return;
        }
        if (owner.mMode == 2)
        {
            int up = team == 1 ? 64 : 256;
            int down = team == 1 ? 4096 : 16384;
            dx = ((held & up) != 0 ? 1 : 0) - ((held & down) != 0 ? 1 : 0);
            // The middle key (4 or 6) held takes the mallet forward; let go, it goes back to its goal line.
            if ((held & (team == 1 ? 512 : 2048)) == 0)
            {
                move(dx * maxSpeed, Math.max(-maxSpeed, Math.min(maxSpeed, startY - y)));
                return;
            }
            dy = team == 1 ? -1 : 1;
        }
        else
        {
            dx = ((held & 2050) != 0 ? 1 : 0) - ((held & 513) != 0 ? 1 : 0);
            dy = ((held & 132) != 0 ? 1 : 0) - ((held & 8200) != 0 ? 1 : 0);
        }
        move(dx * maxSpeed, dy * maxSpeed);
    }

    /**
     * The computer's mallet: it goes for the puck in its half and else waits in front of its goal;
     * a puck on its way out that comes at the mallet, faster than a crawl, finds it stepping out
     * of its path.
     */
    private void track(Contact puck)
    {
        int step = maxSpeed * (2 + Game.instance.selector.level) / 4;
        int tx = puck.x;
        int ty = puck.y + speed;
        int dx = x - puck.x;
        int dy = y - puck.y;
        if (puck.y < FixedMath.fromInt(160))
        {
            tx = puck.x >> 1;
            ty = startY;
        }
        else if (puck.velY < 0 && Math.abs(puck.velX) - puck.velY > maxSpeed / 4 && (long) dx * puck.velX + (long) dy * puck.velY > 0)
        {
            int aside = (long) dx * puck.velY - (long) dy * puck.velX > 0 ? 4 : -4;
            tx = x + aside * puck.velY;
            ty = y - aside * puck.velX;
        }
        move(Math.max(-step, Math.min(step, tx - x)), Math.max(-step, Math.min(step, ty - y)));
    }

    private void move(int vx, int vy)
    {
        velX = locked ? 0 : vx;
        velY = locked ? 0 : vy;
        x += velX;
        y += velY;
    }

    /**
     * The puck bounces off the sides and ends that the arena's corner bumpers mark, except through
     * an open goal mouth, and off the goal posts; a mallet keeps to its half.
     */
    public final void clampToArena(StageLayout arena)
    {
        if ((flags & 1) == 0)
            return;
        BumperSet bounds = team == 0 ? arena.puckBounds : team == 1 ? arena.farBounds : arena.nearBounds;
        int left = bounds.bumpers[0].position.x + speed;
        int right = bounds.bumpers[1].position.x - speed;
        int near = bounds.bumpers[2].position.z + speed;
        int far = bounds.bumpers[0].position.z - speed;
        if (x < left || x > right)
        {
            x = x < left ? left : right;
            velX = -velX;
            if (team == 0)
                bounce();
        }
        if (team != 0)
        {
            y = Math.max(near, Math.min(far, y));
            return;
        }
        for (int goal = 0; goal < 2; goal++)
            for (int i = 0; i < 2; i++)
                hitPost(owner.goalMouths[goal].posts[i]);
        if ((y < near && !isOpen(1)) || (y > far && !isOpen(0)))
        {
            y = y < near ? near : far;
            velY = -velY;
            bounce();
        }
    }

    /** Whether the puck fits between the posts of goal mouth 0 (far end) or 1 (near end). */
    private boolean isOpen(int goal)
    {
        SpeedCurve[] posts = owner.goalMouths[goal].posts;
        return blockedGoal != goal && x - speed > posts[0].x + posts[0].w && x + speed < posts[1].x - posts[1].w;
    }

    private void hitPost(SpeedCurve post)
    {
        int dx = x - post.x;
        int dy = y - post.y;
        int reach = speed + post.w;
        int d = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
        if (d >= reach || d == 0)
            return;
        x = post.x + (int) ((long) dx * reach / d);
        y = post.y + (int) ((long) dy * reach / d);
        reflect(dx, dy, d, 0, 0);
        bounce();
    }

    /** Reflects the speed, taken relative to (vx, vy), off the normal (dx, dy) of length d when it points inward. */
    private void reflect(int dx, int dy, int d, int vx, int vy)
    {
        int along = (int) (((long) (velX - vx) * dx + (long) (velY - vy) * dy) / d);
        if (along < 0)
        {
            velX -= (int) (2L * along * dx / d);
            velY -= (int) (2L * along * dy / d);
        }
    }

    private void bounce()
    {
        bounces++;
        if (lastHitter != 0)
            lastHitKind = Math.min(bounces, 4) + 1;
    }

    /**
     * The puck against a mallet: the mallet drives it off and is its last hitter. A puck pinned
     * against the table's edge stays on the table and the mallet gives way.
     */
    public final void resolveCollision(Contact mallet)
    {
        if (mallet == this || (flags & 1) == 0 || (mallet.flags & 1) == 0 || !owner.touchController.check(this, mallet))
            return;
        int dx = x - mallet.x;
        int dy = y - mallet.y;
        int reach = speed + mallet.speed;
        int d = Math.max(1, (int) Math.sqrt((double) dx * dx + (double) dy * dy));
        int ox = (int) ((long) dx * reach / d);
        int oy = (int) ((long) dy * reach / d);
        x = mallet.x + ox;
        y = mallet.y + oy;
        clampToArena(owner.arena);
        mallet.x = x - ox;
        mallet.y = y - oy;
        reflect(dx, dy, d, mallet.velX, mallet.velY);
        int cap = maxSpeed << 2;
        int v = Math.max(1, (int) Math.sqrt((double) velX * velX + (double) velY * velY));
        int want = Math.max(maxSpeed + (maxSpeed >> 1), Math.min(cap, v));
        velX = (int) ((long) velX * want / v);
        velY = (int) ((long) velY * want / v);
        if (v < maxSpeed)
        {
            velX = (int) ((long) dx * want / d);
            velY = (int) ((long) dy * want / d);
        }
        serving = false;
        lastHitter = mallet.team;
        lastHitKind = 1;
        bounces = 0;
        side = mallet.team - 1;
        mallet.emitter.start(9, mallet);
        mallet.emitter.followTarget(this);
        Game.instance.soundBank.playSound(8, false);
    }

    /**
     * Layer 0 is the view from behind the near end, where the frame follows the depth; layer 3 the
     * view from above.
     */
    public final void paint(Graphics g, int layer)
    {
        if ((flags & 1) == 0 || (hiddenHalf == 0 && y >= FixedMath.fromInt(160)) || (hiddenHalf == 1 && y < FixedMath.fromInt(160)))
            return;
        int frame = 0;
        while (layer == 0 && frame + 1 < sprite.getFrameCount() && placement.position.z >= sprite.getOriginX(frame + 1))
            frame++;
        SpriteRenderer.draw(g, sprite, FixedMath.toInt(placement.screenPos.x), FixedMath.toInt(placement.screenPos.y), frame);
    }

    /** A mallet twice as large. */
    public final void setEnlarged(boolean on)
    {
        speed = on ? width : width >> 1;
    }

    /** The puck cannot enter goal mouth 0 (far) or 1 (near). Switching off clears any goal. */
    public final void setBlocked(int goal, boolean on)
    {
        blockedGoal = on ? goal : -1;
    }

    /** The puck is not drawn in the half of goal mouth 0 (far) or 1 (near). */
    public final void setHidden(int goal, boolean on)
    {
        hiddenHalf = on ? goal : -1;
    }

    /** The puck moves at half speed. */
    public final void setSlow(boolean on)
    {
        slow = on;
    }
}
