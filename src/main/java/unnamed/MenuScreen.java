package unnamed;

import jamdat.AirHockeyMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Menu screen driven by one Stage at a time. The stage's nodes form a circular list, each node's
 * per-visit state lives in items[node.itemIndex], and rows firstRow..lastRow are the visible
 * window. One Slot per stage id keeps the node last chosen there and the stage to return to on
 * back.
 */
public final class MenuScreen
{
    /**
     * Holds the last text built by optionLabel.
     */
    public String       label       =   ""      ;

    public String       title                   ;
    public String       version                 ;
    public String       message                 ;
    public String[]     lines                   ;

    private Stage         stage                 ;
    private MenuNode          cursor                ;
    public MenuItem[]      items                 ;
    private int         topOffset               ;
    private Tooltip       scroller                ;
    private DialogBox        popup                   ;
    private TextInput           textPanel               ;
    /**
     * One slot per stage id, 0..37. getSlot indexes this array directly.
     */
    private Slot[]     slots       =   new Slot[ 38 ]        ;

    public int          stageIndex              ;
    private int         visibleCount            ;
    private int         maxScroll               ;
    private int         firstRow                ;
    private int         lastRow                 ;
    private boolean     canScrollUp                 ;
    private boolean     canScrollDown               ;
    private int         angle                   ;
    private int         arrowX                  ;
    private int         arrowY                  ;
    private int         arrowRightX             ;
    private int         arrowBottomY            ;
    /**
     * Set together with a -66 return from update, for the caller to act on.
     */
    public char         pendingKey              ;

    private int         fontId              =   0               ;
    private int         smallFontId         =   5               ;
    public boolean      highlight                   ;

    public boolean      soundPending            =   false           ;


    public MenuScreen()
    {
        for( int i = 0; i < 38; i++ )
            slots[ i ]  =   new Slot()                      ;

        textPanel   =   null                                ;
        // Starts at 0xFFFF, the same value loadStage treats as "no text key" on a node.
        pendingKey  =   ( char )0xFFFF                            ;

        stage        =   null                                ;
        cursor      =   null                                ;
        items       =   null                                ;
        scroller    =   null                                ;
        popup       =   null                                ;
        textPanel   =   null                                ;

        clearSlots                                          ();
        highlight       =   false                           ;
        // -1 means no stage has been loaded yet. loadStage skips the parent bookkeeping in that
        // case.
        stageIndex      =   -1                              ;
        soundPending    =   false                           ;
    }

    

    public final void paintItems( Graphics g,  Stage menuStage, boolean focused )
    {
        int rowHeight, halfRow, highlightColor, bounce
            ;

        // Row height is 1.5 × font height. For font height 10, rowHeight is 15 and halfRow is 7.
        rowHeight   =   Engine.getInstance().font.getHeight( fontId ) + ( Engine.getInstance().font.getHeight( fontId ) >> 1 )   ;

        halfRow   =   rowHeight >> 1                                                         ;

        g.setColor              (  0xFF00FF )                       ;

        Rect   aclipbox1  =   new Rect ()    ;

        Segment   aclipline1  =   new Segment ()     ;

        // Darker shades when unfocused, and red instead of violet when the cursor's item is
        // disabled.
        highlightColor  =   !focused
                                ?
                                    ( items[ cursor.itemIndex ].enabled ? 
                                            0x31008c : 0x8c0000
                                    )
                                :
                                    ( items[ cursor.itemIndex ].enabled ?
                                            0x5900ff : 0xc00000
                                    )
                            ;

        // The 12-bit mask keeps angle in 0..4095. A step of 341 completes a cycle in about 12
        // paints (4096 / 341 ≈ 12.01).
        angle                          += 0x155                         ;

        angle                          &= 0xfff                         ;

        // vertical bob of the scroll arrows
        bounce          =   MathUtil.sin( angle ) >> 11          ;

        // If either flag is set when painting starts, nothing is drawn and both flags are cleared.
        // A skip therefore lasts exactly one paint call.
        if( !Engine.getInstance().skipMenuPaint && !Engine.getInstance().abortMenuPaint )
        {
            if( canScrollUp )
            {
                SpriteImage s = Engine.getInstance().sprites.getSprite( 0 );

                // Offset by the frame width so the arrow's right edge sits at arrowX.
                ClipUtil.drawSprite( g,
                        s,
                        arrowX - s.getFrameWidth( 0 ),
                        arrowY + bounce,
                        0
                        )       ;
            }

            if( canScrollDown )
            {
                SpriteImage s = Engine.getInstance().sprites.getSprite( 0 );

                // Subtracting the bounce makes the down arrow move opposite to the up arrow.
                ClipUtil.drawSprite( g,
                        s,
                        arrowRightX - s.getFrameWidth( 1 ),
                        arrowBottomY - bounce,
                        1
                        )   ;
            }

            // The highlight bar is drawn only while no scroller, popup or text panel covers the
            // list, on a stage that has a cursor, and only when the cursor's row is inside the
            // visible window.
            if( scroller == null && popup == null && textPanel == null && !stage.scrollOnly )
            {
                if( cursor.row >= firstRow && cursor.row <= lastRow )
                {
                    ClipUtil.setClip ( g, 0, 0, 175, 203 )       ;

                    aclipbox1.x             =   0   ;
                    // Rows are drawn from topOffset + 47, and the bar is raised by a quarter row
                    // so the text sits inside it. With rowHeight 15 and the cursor two rows below
                    // firstRow: topOffset + 47 + 30 - 3.
                    aclipbox1.y             =  topOffset +  47 + ( cursor.row - firstRow ) * rowHeight - ( halfRow >> 1 )  ;
                    aclipbox1.width         =   176     ;
                    aclipbox1.height        =   rowHeight       ;

                    ClipUtil.fillRect( g, aclipbox1, highlightColor );

                    aclipline1.x1           =   aclipbox1.x                    ;
                    aclipline1.y1           =   aclipbox1.y                    ;
                    aclipline1.x2           =   aclipline1.x1 + aclipbox1.width     ;
                    aclipline1.y2           =   aclipline1.y1                    ;

                    ClipUtil.drawLine  ( g, aclipline1, 0xffffff )    ;


                    // A second line one pixel lower, inside the bar, under the white top edge.
                    aclipline1.y1++                                              ;
                    aclipline1.y2++                                              ;
                    ClipUtil.drawLine( g, aclipline1, 0x5900ff )     ;



                    aclipline1.y1           =   aclipbox1.y + aclipbox1.height      ;
                    aclipline1.y2           =   aclipline1.y1                    ;

                    ClipUtil.drawLine  ( g, aclipline1, 0xffffff )      ;

                    // Mirror of the top edge: the inner line is one pixel above the white bottom
                    // edge.
                    aclipline1.y1--                                              ;
                    aclipline1.y2--                                              ;

                    ClipUtil.drawLine  ( g, aclipline1, 0x5900ff )          ;
                }
            }

            // The node list is circular. The do-while paints each node once and stops on returning
            // to firstNode, so firstNode must not be null.
            MenuNode   node  =   stage.firstNode   ;

            do
            {
                // Also checked per node so a paint can stop midway. The flags are cleared on the
                // way out, as in the skip branch.
                if (Engine.getInstance().skipMenuPaint || Engine.getInstance().abortMenuPaint) {
                    Engine.getInstance().skipMenuPaint = false;
                    Engine.getInstance().abortMenuPaint = false;
                    return;
                }

                // Types 7, 8 and 12 are not listed below. Their text stays this placeholder and is
                // never drawn, because the popup and text panel paint themselves.
                String  s1          =   "<not set>"             ;

                boolean canPaint        =   true                    ;

                boolean largeFont       =   false                   ;

                int x, y, anchor, boxX, split;

                x               =   0                           ;
                y               =   0                           ;
                anchor          =   0                           ;
                boxX            =   0                           ;
                split           =   0                           ;

                // Types 1, 3 and 5 read their text from the text table. Types 2, 4, 6, 9, 10 and
                // 11 read it from the item, which configure and adjustValue can rewrite.
                switch( node.type )
                {
                    case 1: // '\001'
                    case 3: // '\003'
                    case 5: // '\005'
                        s1              =  Engine.getInstance().texts.get( node.textKey )[ 0 ]   ;
                        break                                           ;


                    case 2: // '\002'
                    case 4: // '\004'
                    case 6: // '\006'
                    case 9: // '\t'
                    case 10:    // '\n'
                    case 11:    // '\013'
                        s1              =   items[ node.itemIndex  ].text   ;
                        break                                           ;

                    
                }

                // Negative rows are fixed spots outside the scrolling list. -3 is the bottom right
                // and -2 the bottom left, both one font height above y 202. -1 is the top right in
                // the strip at y 38. -4 keeps x and y at 0. Anchor 4 goes with right-edge x
                // values, 1 with left-edge ones and 2 with the centre column 88.
                switch( node.row  )
                {
                    case -4:    // -4
                        break                                           ;

                    case -3:
                        x               =   176 - Engine.getInstance().font.getCharWidth( fontId ) / 2    ;
                        y               =   202 - Engine.getInstance().font.getHeight( fontId )        ;
                        anchor          =   4                               ;
                        break                                           ;

                    case -2:
                        x               =       0 + Engine.getInstance().font.getCharWidth( fontId ) / 2  ;
                        y               =   202 - Engine.getInstance().font.getHeight( fontId )        ;
                        anchor          =   1                               ;
                        break                                           ;

                    case -1:
                        x               =   175 - Engine.getInstance().font.getCharWidth( fontId ) / 2    ;
                        // Centres the text in a 14 px strip from y 38. For font height 10, y = 38
                        // + 2 = 40.
                        y               =   38  + ( 14  - Engine.getInstance().font.getHeight( fontId ) ) / 2  ;
                        anchor          =   4                               ;
                        break                                           ;

                    default:
                        if( node.row >= firstRow && node.row <= lastRow )
                        {
                            // Layouts 4, 5 and 6 set largeFont and fall through to layouts 1, 2
                            // and 3 for their positions.
                            switch( node.layout )
                            {
                                case 4: // '\004'
                                    largeFont   =   true             ;

                                case 1: // '\001'
                                    switch( node.type )
                                    {
                                        case 3: // '\003'
                                        case 4: // '\004'
                                            // Checkbox types put the box two characters in and the
                                            // label two characters after it.
                                            boxX   =   0 + Engine.getInstance().font.getCharWidth( fontId ) * 2     ;
                                            x      =   0 + Engine.getInstance().font.getCharWidth( fontId ) * 4     ;
                                            break                                   ;
                                        default:
                                            boxX = 0                         ;
                                            x      =   0 + Engine.getInstance().font.getCharWidth( fontId ) * 2     ;
                                            break                                   ;
                                    }
                                    anchor  =   1                                       ;
                                    break                                           ;

                                case 5: // '\005'
                                    largeFont   =   true                     ;

                                case 2: // '\002'
                                    switch( node.type )
                                    {
                                        case 3: // '\003'
                                        case 4: // '\004'
                                            // Checkboxes in this layout start their box at x 44.
                                            // Other types are centred on x 88, half the 176 px
                                            // width.
                                            x      =   44  + Engine.getInstance().font.getCharWidth( fontId ) * 2   ;
                                            boxX            =   44                  ;
                                            anchor          =   1                           ;
                                            break                                   ;
                                        default:
                                            x      =   88         ;
                                            anchor  =   2               ;
                                            break                                   ;
                                    }
                                    break                                                                                          ;

                                case 6: // '\006'
                                    largeFont   =   true                 ;

                                case 3: // '\003'
                                    boxX            =   0               ;
                                    x      =   175 - Engine.getInstance().font.getCharWidth( fontId ) * 2   ;
                                    anchor  =   4       ;
                                    break                               ;

                                // Layouts 7 and 8 set no anchor, so it stays 0.
                                case 7: // '\007'
                                    boxX            =   88  ;
                                    x      =   132 ;
                                    break                                   ;

                                case 8: // '\b'
                                    boxX            =   82  ;
                                    x      =   88  ;
                                    break                                   ;

                                default:
                                    x           =   88  ;
                                    anchor      =   2       ;
                                    break                                       ;
                            }

                            // Rows outside firstRow..lastRow get canPaint false and are not drawn
                            // at all.
                            y               =   topOffset   + 47    + ( node.row  - firstRow )    * rowHeight     ;
                        } else
                        {
                            canPaint = false;
                        }
                        break                                               ;
                }

                if( canPaint )
                {
                    switch( node.type )
                    {
                        case 1: // '\001'
                        case 2: // '\002'
                        case 5: // '\005'
                        case 6: // '\006'
                            if(s1 == null)
                                break;

                            if( items[ node.itemIndex ].visible )
                            {
                                if( Engine.getInstance().font.getStringWidth( 3, s1  ) > 176 )
                                {
                                    // too wide: break at the first space after the middle
                                    split           =   s1.length() / 2 ;

                                    while( split < s1.length() && s1.charAt( split ) != ' ' )
                                        split++                                                ;

                                    String  s2          =   s1.substring( 0, split         )       ;
                                    String  s3          =   s1.substring( Math.min( split + 1, s1.length() ) ) ;

                                    g.setColor                          (  0xffffff     )           ;

                                    if( largeFont )
                                    {
                                        // The two halves sit half a font-3 height above and below
                                        // y, with one extra pixel of gap each.
                                        Engine.getInstance().font.drawString  ( g, 3, s2, x, y - Engine.getInstance().font.getHeight( 3 ) / 2 - 1, anchor  )         ;
                                        Engine.getInstance().font.drawString  ( g, 3, s3, x, y + Engine.getInstance().font.getHeight( 3 ) / 2 + 1, anchor  )         ;
                                    }
                                    else
                                    {
                                        Engine.getInstance().font.drawString  ( g, 0, s2, x, y - Engine.getInstance().font.getHeight( 3 ) / 2 - 1, anchor  )         ;
                                        Engine.getInstance().font.drawString  ( g, 0, s3, x, y + Engine.getInstance().font.getHeight( 3 ) / 2 + 1, anchor  )         ;
                                    }
                                } else
                                {
                                    if( largeFont )
                                        Engine.getInstance().font.drawString  ( g, 3, s1, x, y, anchor  )                   ;
                                    else
                                        Engine.getInstance().font.drawString  ( g, 0, s1, x, y, anchor  )             ;
                                }
                            }
                            break                                                           ;

                        case 9: // '\t'
                            if( items[ node.itemIndex  ].visible )
                            {
                                // For language 2 and this exact label, the label moves 10 px right
                                // and a narrower bracket pair is used.
                                if( AirHockeyMIDlet.getLanguage() == 2 && Engine.getInstance().texts.get( node.textKey )[ 0 ].equals( "POTERI SPEC:" ) )
                                {
                                    Engine.getInstance().font.drawString  ( g, 0, Engine.getInstance().texts.get( node.textKey )[ 0 ], boxX + 10, y, 4 )       ;
                                    // The brackets and the value share the same centre anchor, so
                                    // the value appears between them.
                                    Engine.getInstance().font.drawString  ( g, 0, "<     >", x, y, 2 )           ;
                                    Engine.getInstance().font.drawString  ( g, 0, s1, x, y, 2 )           ;
                                } else
                                {
                                    Engine.getInstance().font.drawString  ( g, 0, Engine.getInstance().texts.get( node.textKey )[ 0 ], boxX, y, 4 )       ;
                                    Engine.getInstance().font.drawString  ( g, 0, "<           >", x, y, 2 )         ;
                                    Engine.getInstance().font.drawString  ( g, 0, s1, x, y, 2 )             ;
                                }
                            }

                            break                                                   ;

                        case 10:    // '\n'
                            if( s1  == null )
                                break                                               ;

                            g.setColor                          (  0xffffff     );

                            if( largeFont )
                                
                                Engine.getInstance().font.drawString  ( g, 3, s1, x, y, anchor  )                   ;
                            else
                                Engine.getInstance().font.drawString  ( g, 0, s1, x, y, anchor  )                   ;

                            break                                                           ;

                        case 3: // '\003'
                        case 4: // '\004'
                            g.setColor                          (  0xffffff     );

                            Engine.getInstance().font.drawString  ( g, 0, s1, x, y, anchor  );

                            // The outer box is charWidth + 1 wide and one font height tall,
                            // starting one pixel up and left of (boxX, y).
                            ClipUtil.setClip( g, 0, 0, 175, 203 )   ;

                            aclipbox1.x             =   boxX  - 1                                     ;
                            aclipbox1.y             =   y  - 1                                     ;
                            aclipbox1.width         =   Engine.getInstance().font.getCharWidth( fontId )       + 1                                     ;
                            aclipbox1.height        =   Engine.getInstance().font.getHeight( fontId )                                               ;

                            ClipUtil.drawRect( g, aclipbox1, 0xffffff )          ;

                            int fillColor       =   items[ node.itemIndex  ].checked   ? 0xffffff : 0x3f3f3f         ;


                            // Net effect: inset 2 px on the top and left, 3 px smaller overall.
                            // With charWidth 6 and height 10, the 7×10 box gets a 4×7 fill, white
                            // when checked and grey otherwise.
                            aclipbox1.x            +=   2   ;
                            aclipbox1.y            +=   2   ;
                            aclipbox1.width        -=   4   ;
                            aclipbox1.height       -=   4   ;
                            aclipbox1.width        +=   1   ;
                            aclipbox1.height       +=   1   ;

                            ClipUtil.fillRect( g, aclipbox1, fillColor  );
                            break                                               ;

                        case 7: // '\007'
                            // loadStage creates the popup for every type-7 node, so it exists
                            // whenever such a node is painted.
                            popup.paint                      ( g  );
                            break                                               ;

                        case 8: // '\b'
                        case 12:    // '\f'
                            textPanel.paint                      ( g  );
                            break                                               ;

                        case 11:
                            Engine.getInstance().font.drawString  ( g, 0, Engine.getInstance().texts.get( node.textKey )[ 0 ], boxX, y, 4 )   ;
                            Engine.getInstance().font.drawString  ( g, 0, s1, x, y, 1 )                 ;


                            
                            break                                                                   ;

                        
                    }
                }
            } while( ( node  = node.next )  != stage.firstNode );
        }
        else
        {
            Engine.getInstance().skipMenuPaint = false;
            Engine.getInstance().abortMenuPaint = false;
        }
    }

    /**
     * Drops the per-visit state before a state change. loadStage must run again before paint or
     * update, since both index items.
     */
    public final void release()
    {
        items       =   null                        ;
        scroller    =   null                        ;
        popup       =   null                        ;
        textPanel   =   null                        ;
    }

    /**
     * Derives the list layout from the font height. The list area is 140 px tall and starts at y
     * 47. For height 10: usable = 140 - 20 - 4 = 116, the row height becomes 15, visibleCount =
     * 116 / 15 = 7, and topOffset = (140 - 105) / 2 = 17, which centres the 7 rows. Must run
     * before loadStage, whose lastRow depends on visibleCount. Always returns true.
     */
    public final boolean load  ( int stageId  )
    {
        int height ;

        int firstColumn ;

        int usable ;

        textPanel   =   null                                    ;
        popup       =   null                                    ;
        scroller    =   null                                    ;
        height      =   Engine.getInstance().font.getHeight( fontId )       ;
        arrowX      =   87                              ;
        arrowY      =   56                             ;
        arrowRightX =   arrowX                       ;
        // Down arrow sits one pixel above a font height up from y 188. For height 10 it is at 177.
        arrowBottomY=   188 - height - 1                     ;

        
        firstColumn   =   0                           ;
        usable  =   140 - ( height << 1 ) - 4        ;
        // From here on, height holds the row height (1.5 × font height), not the font height.
        height   =   height   +   ( height >> 1 )          ;

        visibleCount        =   usable / height                              ;
        topOffset           =   ( 140 - visibleCount * height ) >> 1       ;

        loadStage  ( stageId  );

        angle               =   0                               ;

        return  true                                                        ;
    }

    /**
     * Switches to stageId. When leaving a stage for one that is not its recorded parent, the new
     * stage's parent is set to the current stage. If the current stage has keepsParent set, it
     * gets the current stage's own parent instead, so back skips over it. Going back to the
     * recorded parent leaves the parent's record untouched, so repeated back steps walk up the
     * chain.
     */
    public final boolean loadStage( int stageId )
    {
        if( stageIndex != -1 )
        {
            int parent = getSlot( stageIndex ).parentStage    ;

            if( parent != stageId )
            {
                if( Focus.stages[ stageIndex ].keepsParent )
                    getSlot( stageId  ).parentStage    =   parent       ;
                else
                getSlot( stageId  ).parentStage    =   stageIndex ;
            }
        }

        stageIndex   =   stageId                                   ;
        stage       =   Focus.stages[ stageId ]             ;
        firstRow    =   0                                       ;
        lastRow     =   visibleCount - 1                        ;
        // Items are rebuilt on every stage load, so checkbox and text state from an earlier visit
        // is not kept. configure refills what each stage needs.
        items       =   new MenuItem    [ stage.itemCount ]           ;

        for( int j = 0; j < stage.itemCount; j++ )
            items[ j ]  =   new MenuItem()                          ;

        configure  ( stageIndex  )                ;

        maxScroll                                   =   0                           ;
        MenuNode   node   =   stage.firstNode                         ;

        do
        {
            // maxScroll ends as the highest non-negative row. The fixed rows below 0 do not count.
            if( node.row >= 0 && node.row > maxScroll )
                maxScroll = node.row                                             ;

            switch( node.type )
            {
                case 3: // '\003'
                case 4: // '\004'
                    // Checkbox state is read only for visible, enabled items. Others stay
                    // unchecked.
                    if( items[ node.itemIndex  ].visible &&
                            items[ node.itemIndex  ].enabled )
                        items[ node.itemIndex  ].checked =   getOption        ( stageIndex, node.itemIndex  )   ;
                    break                                                                                   ;

                case 6: // '\006'
                    if( items   [ node.itemIndex  ].text == "" &&
                            ( node.textKey != 0xFFFF ) )
                    {
                        title              =   Engine.getInstance().texts.get  ( node.textKey  )[ 0 ]              ;
                        items  [ node.itemIndex  ].text  =   title                      ;
                    }
                    break                                                               ;

                case 7: // '\007'
                {
                    int alignment;

                    int inset;

                    // Layout 1 indents the popup by one small-font character and uses alignment 1.
                    // Otherwise the popup spans the full width with alignment 2.
                    if( node.layout == 1 )
                    {
                        alignment   =   1                           ;
                        inset  =   Engine.getInstance().font.getCharWidth( smallFontId )         ;
                    } else
                    {
                        alignment   =   2                           ;
                        inset  =   0                   ;
                    }

                    message             =   ""                          ;

                    char   key;

                    // A text key of 'C' takes the popup text from Focus.titleKeys, indexed by the
                    // row of the node remembered in the parent stage's slot.
                    if( node.textKey == 'C' )       
                        key   =   Focus.titleKeys[ getSlot(  getSlot( stageIndex ).parentStage ).node.row ]   ;
                    else
                        key  =   node.textKey   ;
                                                                                              
                    lines             =   Engine.getInstance().texts.get( key )         ;

                    for( int line = 0; line < lines.length; line++ )
                    {
                        // the version number goes in front of the second line
                        if( ( node.textKey == 141 ) && line == 1 )
                        {
                            // String concatenation turns a missing property into the text "null"
                            // rather than failing.
                            version     =   ""                                                                                  +  ( ( MIDlet ) AirHockeyMIDlet.getInstance()    ).getAppProperty(  "MIDlet-Version")     ;
                            message     +=  version                                                                             ;
                        }

                        // Lines are joined with no separator, so any spacing must be part of the
                        // text entries.
                        message             +=  lines[ line ]                                             ;
                    }

                    popup              =   new DialogBox()                         ;

                    popup.show                                   ( inset, 47, 176 - inset, 140, message, smallFontId, alignment,
                           null,
                              null ,
                            false                                                           )           ;
                    break                                                                   ;
                }

                case 8: // '\b'
                case 12:    // '\f'
                    textPanel          =   new TextInput()                         ;

                    // The last argument is true only for type 8. Type 12 opens the same panel with
                    // false.
                    textPanel.open                                  ( 0, 47, 175, 140, node .type == 8  )          ;
                    break                                                                                   ;
            }
        } while( ( node  = node.next )   !=  stage.firstNode  );

        // updateScroll moves the window one row per call until the cursor's row is visible. It
        // does not move on a scroll-only stage, so there the cursor's row must already lie within
        // the first visibleCount rows.
        while( cursor.row < firstRow || cursor.row > lastRow )
            updateScroll  ();

        return true                                                     ;
    }

    /**
     * Moves the window by at most one row toward the cursor. It then recomputes whether the up and
     * down arrows show.
     */
    public final void updateScroll()
    {
        if( !stage.scrollOnly )
        {
            if( cursor.row < firstRow )
            {
                firstRow--                      ;
                lastRow--                       ;
            } else if( cursor.row > lastRow  )
            {
                firstRow++                      ;
                lastRow++                       ;
            }
        }

        canScrollUp     =   firstRow    >   0                   ;
        canScrollDown   =   lastRow     <   maxScroll       ;
    }

    /**
     * Walks the left links to the first node with a visible item. It stops when the walk returns
     * to cursor.left or reaches null, leaving the cursor unchanged.
     */
    public final void moveUp()
    {
        MenuNode   node   =   cursor.left                    ;

        while( node != null )
        {
            if( items[ node.itemIndex  ].visible  )
            {
                cursor = node  ;
                return                 ;
            }

            if( ( node  = node.left   )  ==  cursor.left  )
                break                                                   ;
        }
    }
    
    /**
     * Same as moveUp, but along the right links.
     */
    public final void moveDown()
    {
        MenuNode   node   =   cursor.right                    ;

        while( node != null )
        {
            if( items[ node.itemIndex  ].visible  )
            {
                cursor = node  ;
                return                 ;
            }

            if( ( node  = node.right   )  ==  cursor.right  )
                break                                                   ;
        }
    }

    /**
     * Returns -1 when nothing needs the caller, -2 when Engine.nextState has been set (or a text
     * panel finished), and -66 when pendingKey holds an action key. Other values come straight
     * from activate or dispatchAction. The steps run in this order: deferred sound, scroll window,
     * back detection, popup, text panel, navigation, select, back, soft key. A text panel that
     * finishes or takes the soft key returns before any navigation.
     */
    public final int update( int key, boolean highlighted, boolean up,
                                      boolean down, boolean left,
                                      boolean right, boolean select,
                                      boolean back, boolean softKey, int keyState  )
    {

        int allowBack = 1;

        // A sound requested earlier is played once, on the next update.
        if( soundPending )
        {
            Engine.getInstance().sound.play  ( 3, true  )   ;
            soundPending = false;
        }

        updateScroll      ();

        highlight   =   highlighted;

        boolean backPressed;

        // The 0x800000 key bit counts as back only while no text panel is open or its text is
        // empty.
        if( textPanel == null )
        {
            backPressed = ( keyState & 0x800000 )   !=  0;
        } else if( textPanel.text.length() == 0 )
        {
            backPressed = ( keyState & 0x800000 )   !=  0;
        } else
            backPressed = false;

        if( backPressed )
            back     =   true;

        if( popup != null )
            popup.handleKey                      ( key, up, down, select, back, softKey );

        if( textPanel != null )
        {
            // Back with text in the panel goes to the panel only. The menu's own back handling
            // further down is suppressed.
            if( textPanel.text.length() > 0 && back )
                allowBack = 0;

            // On stage 9 a finished text panel moves to state 31. Other stages return -2 without
            // setting nextState here.
            if( textPanel.handleKey                  (  key, keyState ))
            {
                switch( Engine.getInstance().menu.stageIndex )
                {
                    case 9: // '\t'
                        Engine.getInstance().nextState              =   31       ;
                        break                                       ;
                }

                return -2;
            }

            if( softKey )
                return -1;
        }

        new MenuNode();

        MenuNode   neighbour   =   null                                  ;

        // Scroll-only stages just move the window. Otherwise the cursor walks the up links to the
        // next visible item. When there is no up link, the window scrolls up one row instead,
        // which can bring rows above the cursor into view.
        if( up )
        {
            if( stage.scrollOnly )
            {
                if( firstRow > 0 )
                {
                    firstRow--       ;
                    lastRow--        ;
                }
            } else if( scroller == null )
            {
                neighbour  =   cursor.up        ;

                do
                {
                    if( neighbour == null )
                    {
                        if( firstRow > 0 )
                        {
                            firstRow--               ;
                            lastRow--                ;
                        }

                        break                                               ;
                    }

                    if( items[ neighbour.itemIndex  ].visible  )
                    {
                        cursor  =   neighbour                           ;
                        break                                               ;
                    }

                    if( ( neighbour  = neighbour.up   )  ==  cursor.up  )
                        break                                           ;
                } while( true        );
            } else
            {
                scroller.scrollUp();
            }
        }

        if( down )
        {
            if( stage.scrollOnly )
            {
                if( lastRow < maxScroll )
                {
                    firstRow++       ;
                    lastRow++        ;
                }
            } else if( scroller == null )
            {
                // Unlike moving up, a missing down link leaves the window where it is.
                neighbour  =   cursor.down        ;

                do
                {
                    if( neighbour  == null )
                        break                                           ;

                    if( items[ neighbour.itemIndex  ].visible  )
                    {
                        cursor  =   neighbour                           ;
                        break                                               ;
                    }

                    if( ( neighbour  = neighbour.down   )  ==  cursor.down  )
                        break                                               ;
                } while( true  )            ;
            } else
            {
                scroller.scrollDown();
            }
        }

        // Left and right change the value on types 9 and 10. On other types they move along the
        // left and right links.
        if( right )
        {
            switch( cursor.type )
            {
                case 9: // '\t'
                case 10:    // '\n'
                    if( items[ cursor.itemIndex  ].visible &&
                            items[ cursor.itemIndex  ].enabled )
                        adjustValue              ( stageIndex, cursor.itemIndex, 1 )                                   ;
                    break                                                                                       ;

                default:
                    moveDown()                                                    ;
                    break                                                                                       ;
            }
        }

        if( left )
        {
            switch( cursor.type )
            {
                case 9: // '\t'
                case 10:    // '\n'
                    if( items[ cursor.itemIndex  ].visible &&
                            items[ cursor.itemIndex  ].enabled )
                        adjustValue              ( stageIndex, cursor.itemIndex, -1 )                                   ;
                    break                                                                                       ;

                default:
                    moveUp()                                                   ;
                    break                                                                                       ;
            }
        }

        if( select )
        {
            // Scroll-only stages and stage 20 treat select like the right soft key instead of
            // activating the cursor.
            if( !stage.scrollOnly && Engine.getInstance().menu.stageIndex != 20 )
                return activate   ()                                      ;
            else
                return resolveExit()                                         ;
        }

        if( allowBack  != 0 && back )
        {
            // A non-negative back target is a state to switch to directly. Otherwise the back
            // node's key is dispatched with the stage's exit target.
            if( stage.backNode.target >= 0 )
            {
                release()                                               ;

                Engine.getInstance().nextState      =   stage.backNode.target                                 ;
                return  -2                                                                                  ;
            } else
            {
                return dispatchAction               ( stage.backNode.textKey,
                        stage.exitTarget                                         );
            }
        }

        if( softKey )
        {
            // The right soft key node takes priority. Only when it yields -1 is the cursor node
            // activated.
            key   =   resolveExit()    ;

            if( key == -1 )
                key = activate()                       ;

            return key                                                                                        ;
        } else
        {
            return -1;
        }
    }

    /**
     * Checkboxes toggle and value items step +1. Other types act only on a visible, enabled item
     * and return -1 otherwise. Targets -5, -4 and -3 map to the stage's prev, next and exit
     * targets. Other targets go to dispatchAction unchanged.
     */
    private int activate()
    {
        switch( cursor.type )
        {
            case 3: // '\003'
            case 4: // '\004'
                if( items[ cursor.itemIndex  ].visible &&
                        items[ cursor.itemIndex  ].enabled )
                {
                    boolean checked = items[ cursor.itemIndex  ].checked                                    ;

                    items[ cursor.itemIndex  ].checked  =   toggleOption               ( stageIndex, cursor.itemIndex, checked )    ;
                }
                break                                                                                   ;

            case 9: // '\t'
            case 10:    // '\n'
                if( items[ cursor.itemIndex  ].visible &&
                        items[ cursor.itemIndex  ].enabled )
                    adjustValue          ( stageIndex, cursor.itemIndex, 1 )                                   ;
                break                                                                                   ;

            case 1: // '\001'
            case 2: // '\002'
            case 5: // '\005'
            case 6: // '\006'
            case 7: // '\007'
            case 8: // '\b'
            case 11:    // '\013'
            default:
                if( items[ cursor.itemIndex  ].visible &&
                        items[ cursor.itemIndex  ].enabled )
                {
                    // The chosen node is stored before leaving, so returning to this stage puts
                    // the cursor back on it. configure case 4 and the 'C' popup text also read
                    // this stored node from the parent's slot.
                    getSlot  ( stageIndex                            ).node  =   cursor                              ;
                    if( cursor.target >= 0 )
                    {
                        release                 (                                   )               ;

                        Engine.getInstance().nextState      =   cursor.target                                    ;
                        return  -2                                                                  ;
                    }

                    switch( cursor.target )
                    {
                        case -5:
                            return  dispatchAction       ( cursor.textKey, stage.prevTarget)        ;

                        case -4:
                            return  dispatchAction       ( cursor.textKey, stage.nextTarget)        ;

                        case -3:
                            return  dispatchAction       ( cursor.textKey, stage.exitTarget)        ;
                    }

                    return  dispatchAction               ( cursor.textKey, cursor.target)            ;
                } else
                {
                    return -1;
                }
        }

        // Reached only from the checkbox and value cases, which break out of the switch. Their key
        // is still reported to the caller with -66.
        pendingKey      =   cursor.textKey                                          ;

        return  -66                                                                                         ;
    }

    /**
     * Looks for the node placed at row -3. If no node has that row, the loop stops after wrapping
     * and node1 is firstNode again, so firstNode's target decides the result. Targets -5, -4 and
     * -3 map to the stage's prev, next and exit targets. -9 is passed on unchanged, and every
     * other target yields -1.
     */
    private int resolveExit()
    {
        MenuNode   node1   =   stage.firstNode                         ;

        // find the node placed at the right soft key
        while( node1.row != -3 && ( node1  = node1.next )  !=  stage.firstNode )
        {
        }

        switch( node1.target )
        {
            case -9: // '\uFFF7'
                return  dispatchAction           ( node1.textKey, -9 )             ;

            case -5: // '\uFFFB'
                return  dispatchAction           ( node1.textKey, stage.prevTarget )            ;

            case -4: // '\uFFFC'
                return  dispatchAction           ( node1.textKey, stage.nextTarget)        ;

            case -3: // '\uFFFD'
                return  dispatchAction           ( node1.textKey, stage.exitTarget)        ;

            case -10: // '\uFFF6'
            case -2:
            default:
                return  -1                                                                              ;

            case -1: // '\uFFFF'
                return  -1                                                                              ;
        }
    }

    /**
     * -10 does nothing. -9 and -1 park the key in pendingKey for the caller and return -66. -2
     * goes back to the parent recorded in this stage's slot. Any other value, negative ones
     * included, becomes nextState as is. Every state change calls release first, so items are null
     * until the next loadStage.
     */
    public final int dispatchAction( char c, int i )
    {
        switch( i  )
        {
            case -10:
                return -1;

            case -9:
            case -1:                
                pendingKey  =   c                                         ;

                return  -66                                                     ;

            case -2:
                release                     (                                   )       ;

                Engine.getInstance().nextState      =   getSlot( stageIndex                        ).parentStage   ;

                return  -2                                                              ;

            default:
                release                         (                                   )   ;

                Engine.getInstance().nextState      =   i                                       ;

                return  -2                                                              ;
        }
    }

    /**
     * The highlight flag set by the last update decides the focused highlight colours.
     */
    public final void paint( Graphics g )
    {
        paintItems                  (  g, stage,
                highlight                                             )               ;
    }

    /**
     * The blue fill starts at y 51. Black covers the strip from y 39 to 51 and everything from y
     * 192 down. The stage's background sprite is then drawn at the origin over all of it. Any
     * exception from drawing the sprite is caught so painting continues.
     */
    public final void paintFrame  (  Graphics g  )
    {
        ClipUtil.resetClip  (  g  )                   ;

        g.setColor                  ( 0x173fb8  )                   ;
        g.fillRect                  ( 0, 51,
                176,
                204                                                     )     ;

                g.setColor    ( 0x000000                                       );

                g.fillRect    ( 0, 39,
                        176,
                        12                                                     );

                        g.fillRect( 0, 192,
                                176,
                                204 );


                        try
                        {

                            SpriteImage s = Engine.getInstance().sprites.getSprite( getStageId() );

                            s.drawFrameUnclipped(  g, 0, 0, 0  )    ;
                        }
                        catch(Exception ex)
                        {
                            System.out.println("throwing null pointer over heeeeeeeeeer" );
                        }

        
    }

    /**
     * Stage 3 items 1 to 3 read sound, vibration and the extra toggle. Stages 6 to 8 read sound
     * and vibration for items 1 and 2. Every other combination reads as unchecked.
     */
    public final boolean getOption  ( int stageId, int itemIndex  )
    {
        switch( stageId )
        {
            case 3: // '\003'
                if( itemIndex  == 1 )
                    return  Engine.getInstance().settings.soundOn                                   ;

                if( itemIndex  == 2 )
                    return  Engine.getInstance().settings.vibrationOn                                   ;

                if( itemIndex  == 3 )
                    return  Engine.getInstance().settings.extraToggle                                   ;
                else
                    return false                                                                ;

            case 6: // '\006'
            case 7: // '\007'
            case 8: // '\b'
                switch( itemIndex  )
                {
                    case 1: // '\001'
                        return  Engine.getInstance().settings.soundOn                             ;

                    case 2: // '\002'
                        return  Engine.getInstance().settings.vibrationOn                             ;
                }

                
                break                                                                       ;
        }

        return false                                                                                    ;
    }

    /**
     * Returns the new state and saves settings at once. Turning vibration on gives a one-second
     * vibration as feedback. Combinations not handled return checked unchanged.
     */
    public final boolean toggleOption  ( int stageId, int itemIndex, boolean checked  )
    {
        switch( stageId )
        {
            case 3: // '\003'
                if( itemIndex  == 1 )
                {
                    Engine.getInstance().settings.soundOn     =   !checked                                 ;

                    // Stage 3 starts or stops music. Stages 6 to 8 instead play sound 10 or stop
                    // the player.
                    if( Engine.getInstance().settings.soundOn )
                    
                        Engine.getInstance().startMusic  ()                                                  ;
                    else
                        Engine.getInstance().stopMusic   ()                                             ;

                    Engine.getInstance().settings.save    ()                                             ;

                    return  !checked                                                                   ;
                }

                if( itemIndex  == 2 )
                {
                    Engine.getInstance().settings.vibrationOn     =   !checked                                 ;

                    if (!checked)
                    {
                        Display.getDisplay(AirHockeyMIDlet.getInstance()).vibrate(1000);
                    }
                    Engine.getInstance().settings.save    ()                                             ;

                    return  !checked                                                                   ;
                }

                if( itemIndex  == 3 )
                {
                    Engine.getInstance().settings.extraToggle       =   !checked                            ;
                    Engine.getInstance().settings.save    ()                                             ;

                    return  Engine.getInstance().settings.extraToggle                                       ;
                }
                return checked                                                                     ;

            case 6: // '\006'
            case 7: // '\007'
            case 8: // '\b'
                switch( itemIndex  )
                {
                    case 1: // '\001'
                        Engine.getInstance().settings.soundOn     =   !checked                             ;

                        if( Engine.getInstance().settings.soundOn )
                            Engine.getInstance().sound.play  ( 10, false )                     ;
                        else
                            Engine.getInstance().player.stop      ()                                ;

                        Engine.getInstance().settings.save        ()                                  ;

                        return  !checked                                                       ;

                    case 2: // '\002'
                        Engine.getInstance().settings.vibrationOn     =   !checked                             ;

                        if (!checked)
                        {
                            Display.getDisplay(AirHockeyMIDlet.getInstance()).vibrate(1000);
                        }

                        Engine.getInstance().settings.save        ()                                  ;

                        return  !checked                                                       ;
                }

                
                break                                                               ;
        }

        return checked                                                                             ;
    }

    /**
     * Levels 0 to 2 map to text keys 29 to 31. Any other level gives "". The result is also kept
     * in label.
     */
    private String optionLabel( int level )
    {
        TextTable   table       =   Engine.getInstance().texts          ;

        label                   =   ""                                  ;

        switch( level )
        {
            case 0: // '\0'
                label       =   table.get( ( char )29 )[ 0 ]               ;
                break                                                                   ;


            case 1: // '\001'
                label       =  table.get( ( char )30 )[ 0 ]               ;
                break                                                                   ;


            case 2: // '\002'
                label       =  table.get( ( char )31 )[ 0 ]               ;
                break                                                                   ;


            default:
                break                                                                   ;
        }

        return  label                                                           ;
    }

    /**
     * Returns the new value, 1 or 0 for toggles, or -1 when the stage and item are not handled.
     */
    public final int adjustValue ( int stageId, int itemIndex, int delta  )
    {
        switch( stageId )
        {
            case 13: // '\r'
                switch( itemIndex  )
                {
                    case 4: // '\004'
                    {
                        // The + binds before &, so the slot wraps within 0..7. 0 with delta -1
                        // gives 7, and 7 with delta +1 gives 0. The roster needs at least 8
                        // entries.
                        int slot   =   Engine.getInstance().settings.selectedSlot + delta &
                                    7                                               ;

                        Engine.getInstance().settings.selectedSlot            =   slot                                   ;
                        Engine.getInstance().stats.load    (  Engine.getInstance().roster.entries[ slot ].data    )       ;

                        Engine.getInstance().roster.describeFull(  items,  slot, 4, 3, 2, 0, 1    );
                        Engine.getInstance().stats.fillSummary  (  items,  slot, 3   );

                        return  slot                                                            ;
                    }

                }
                break                                                                   ;

            case 28: // '\034'
                switch( itemIndex  )
                {
                    case 1: // '\001'
                        Engine.getInstance().settings.modeToggle =   !Engine.getInstance().settings.modeToggle ;
                        Engine.getInstance().settings.save        ()                          ;

                        if( Engine.getInstance().settings.modeToggle )
                        {
                            Engine.getInstance().menu.items           [ 1 ].text  =   Engine.getInstance().texts.get( 'G' )[ 0 ]       ;

                            return  1                                                               ;
                        }
                        else
                        {
                            Engine.getInstance().menu.items           [ 1 ].text  =   Engine.getInstance().texts.get( 'F' )[ 0 ]      ;

                            return  0                                                               ;
                        }

                    case 2: // '\002'
                    {

                        // With difficulty 2 and delta +1 the level becomes 0, and with difficulty
                        // 0 and delta -1 it becomes 2.
                        int level   =   Engine.getInstance().settings.difficulty + delta ;

                        // wrap around the three levels
                        if( level < 0 )
                           level = 2                                                                       ;
                        else
                            if( level   >   2 )
                                level = 0                                                                   ;

                       
                        Engine.getInstance().settings.difficulty            =   level                                   ;
                        Engine.getInstance().settings.save        ()                                          ;

                        items   [ itemIndex ].text       =   optionLabel( level )                                    ;

                    
                        return  Engine.getInstance().settings.difficulty                                               ;
                    }

                }
                break                                                                   ;

            case 34: // '"'
                switch( itemIndex  )
                {
                    case 1: // '\001'
                        Engine.getInstance().settings.altModeToggle        =   !Engine.getInstance().settings.altModeToggle                    ;
                        Engine.getInstance().settings.save        ()                                          ;

                        if( Engine.getInstance().settings.altModeToggle )
                        {
                            Engine.getInstance().menu.items       [ 1 ].text  =   Engine.getInstance().texts.get( 'G' )[ 0 ]        ;

                            return  1                                                               ;
                        }
                        else
                        {
                            Engine.getInstance().menu.items       [ 1 ].text  =   Engine.getInstance().texts.get( 'F' )[ 0 ]      ;

                            return  0                                                               ;
                        }

                    
                }
                break                                                                   ;
        }

        return -1                                                              ;
    }

    /**
     * Fills stage-specific item texts and default cursor nodes. It runs after items is freshly
     * allocated and before the node scan in loadStage. It ends by taking the cursor from this
     * stage's slot.
     */
    public final void configure  ( int stageId  )
    {
        String   text           ;

        TextTable   texttable   =   Engine.getInstance().texts                       ;

        switch( stageId )
        {
            
            case 4: // '\004'
                // Uses the text of the node the parent stage had selected when it was left (stored
                // by activate), so this stage's heading names that choice.
                text    =   texttable.get( getSlot(  getSlot( stageIndex ).parentStage ).node.textKey )   [ 0 ]   ;
                
                items[ 0 ].text     =   text                                           ;
                break                                                                                       ;
            

            case 32: // ' '
            case 10: // '\n'
            {
                if( stageId  == 10 )
                    items[ 0 ].text     =   texttable.get( ( char )129  )[ 0 ]     ;
                else
                    items[ 0 ].text     =   texttable.get( ( char )240  )[ 0 ]     ;

                Engine.getInstance().roster.listNames
                        (   items,  1   )                     ;

                // Steps currentSlot nodes along next from the default pick node, so the cursor
                // opens on the current entry. For example, currentSlot 2 moves two nodes forward.
                MenuNode entry       =   Focus.defaultPickNode                        ;
                int          count           =   Engine.getInstance().settings.currentSlot                                                       ;

                for( int j = 0; j < count; j++ )
                    entry      =   entry.next                            ;

                // Stages that assign a slot node here reset the remembered position on every
                // entry, so they always open on their default node.
                getSlot  ( stageIndex                                ).node  =   entry                               ;
                break                                                                                           ;
            }

        

            case 11:    // '\013'
                getSlot  ( 11                                          ).node  =   Focus.defaultInfoNode                                ;
                
                Engine.getInstance().roster.describe
                (   items,  Engine.getInstance().settings.currentSlot,   1, 2      )                      ;
                break                                                                                           ;

            case 12:    // '\f'
                getSlot  ( 12                                          ).node  =   Focus.defaultStatsNode                                    ;
                
                Engine.getInstance().stats.load
                (    Engine.getInstance().roster.entries[  Engine.getInstance().settings.currentSlot ].data   )              ;

                Engine.getInstance().stats.fillItems
                (   items,  Engine.getInstance().settings.currentSlot ,   1, 2     )                      ;
                
                items[ 17   ].text        =   texttable.get( ( char )237  )[ 0 ]         ;
                break                                                                                           ;

            case 13: // '\r'
                // A dirty roster entry is updated before its data is loaded into stats, so the
                // summary shows current values.
                if(     Engine.getInstance().roster  .entries[ Engine.getInstance().settings.selectedSlot ]
                            .dirty    )
                
                    Engine.getInstance().roster    .update  ( Engine.getInstance().settings.selectedSlot                  )       ;

                
               
                getSlot  ( 13                                          ).node  =   Focus.defaultEditNode                                     ;

                

                Engine.getInstance().stats.load
                (    Engine.getInstance().roster.entries[  Engine.getInstance().settings.selectedSlot  ].data  )                   ;

                Engine.getInstance().roster    .describeFull
                (   items,  Engine.getInstance().settings.selectedSlot
                , 4, 3, 2, 0, 1             )                                  ;

                       
                Engine.getInstance().stats.fillSummary
                (   items,  Engine.getInstance().settings.selectedSlot, 3    )                        ;
                break                                                                                           ;

            case 14: // '\016'
                getSlot  ( 14                                          ).node  =   Focus.defaultListNode          ;

                // The roster is reset before the pair of entries is listed into items 1 and 2.
                Engine.getInstance().roster    .reset        ()                                        ;
                Engine.getInstance().roster    .listPair
                (   items,  1, 2              )                               ;

                
                break                                                                                           ;

            case 15: // '\017'
                getSlot  ( 15                                          ).node  =   Focus.defaultInfoNode                                    ;

                Engine.getInstance().roster    .describe
                (   items,  Engine.getInstance().settings.selectedSlot, 1, 2            )                      ;

                
                break                                                                                           ;

            case 16: // '\020'
                getSlot  ( 16                                          ).node  =   Focus.defaultStatsNode                                          ;

                Engine.getInstance().stats.load
                (    Engine.getInstance().roster.entries[  Engine.getInstance().settings.selectedSlot  ].data  )                   ;

                Engine.getInstance().stats.fillItems
                (    items,  Engine.getInstance().settings.selectedSlot   ,    1, 2    )                      ;
                
                
                items   [ 17   ].text        =   texttable.get( ( char )239  )[ 0 ]       ;
                break                                                                                           ;

            case 17: // '\021'
            
                items[ 1    ].text      =   texttable.get( ( char )188  )[ 0 ]              ;
                items[ 2    ].text      =   texttable.get( ( char )189  )[ 0 ]  ;
                break                                                                                           ;

            case 18: // '\022'

                items[ 1    ].text      =   texttable.get( ( char )184  )[ 0 ]              ;
                items[ 2    ].text      =   texttable.get( ( char )185  )[ 0 ]  ;
                
                break                                                                                           ;
            
            case 19: // '\023'
                getSlot  ( 19                                          ).node  =   Focus.defaultConfirmNode                                  ;            
               
                items[ 1    ].text      =   texttable.get( ( char )186  )[ 0 ]              ;
                items[ 2    ].text      =   texttable.get( ( char )187  )[ 0 ]  ;
                break                                                                                           ;

            case 20: // '\024'
                items[ 1    ].text      =   texttable.get( ( char )190  )[ 0 ]   ;
                
                break                                                                                           ;           

            case 21:
                text =   texttable.get( ( char )147  )[ 0 ]                               +
                    Engine.getInstance().roster.entries[ Engine.getInstance().settings.selectedSlot ].name                   +
                    texttable.get( ( char )147  )[ 1 ]   ;
                items[ 1    ].text  =   texttable.get( ( char )146 )[ 0 ]                 ;
                items[ 2    ].text  =   text                                                ;
                
                break                                                                                           ;

            case 22: // '\026'
                            
                items[ 1    ].text  =   texttable.get( ( char )146 )[ 0 ]               ;
                items[ 2    ].text  =   texttable.get( ( char )148  )[ 0 ]  ;
                
                break                                                                                           ;
            case 23: // '\027'
                items[ 1   ].text      =   texttable.get( ( char )60  )[ 0 ]              ;
                items[ 2   ].text      =   texttable.get( ( char )61  )[ 0 ]              ;
                
                break                                                                                           ;

            case 28: // '\034'
                if( Engine.getInstance().settings.modeToggle )
                    Engine.getInstance().menu.items        [ 1 ].text  =   texttable.get( 'G' )[ 0 ]       ;
                else
                    Engine.getInstance().menu.items        [ 1 ].text  =   texttable.get( 'F' )[ 0 ]     ;

                Engine.getInstance().menu.items        [ 2 ].text  =   optionLabel  (    Engine.getInstance().settings.difficulty    )    ;
            
                break                                                                                           ;

            case 29: // '\035'
                // Opens on the resume node when a saved game exists, otherwise on the start node.
                if( Engine.getInstance().roster    .hasSaved() )
                    getSlot  ( stageId                                     ).node  =   Focus.defaultResumeNode                                  ;
                else
                    getSlot  ( stageId                                     ).node  =   Focus.defaultStartNode                                       ;
                
                break                                                                                           ;

            case 30: // '\036'
                Engine.getInstance().menu.items        [ 1 ].text  =   texttable.get( ( char )246 )[ 0 ]   ;
                Engine.getInstance().menu.items        [ 2 ].text  =   texttable.get( ( char )247 )[ 0 ]  ;
                
                break                                                                                           ;

            case 34: // '"'
                if( Engine.getInstance().settings.altModeToggle )
                    Engine.getInstance().menu.items       [ 1 ].text  =   texttable.get( 'G' )[ 0 ]   ;
                else
                    Engine.getInstance().menu.items        [ 1 ].text  =   texttable.get( 'F' )[ 0 ]    ;
                
                break                                                                                           ;

            case 36: // '$'
                getSlot  ( 36                                            ).node  =   Focus.defaultStatsNode                                ;
                
                Engine.getInstance().stats.load
                (  Engine.getInstance().roster.entries[  Engine.getInstance().settings.currentSlot   ].data   )                ;

                Engine.getInstance().stats.fillItems
                ( items     ,  Engine.getInstance().settings.currentSlot         , 1, 2             )                   ;

                items   [ 17   ].text        =   texttable.get( ( char )239  )[ 0 ]       ;
                
                break                                                                                           ;

            case 37: // '%'
                
                Engine.getInstance().menu.items        [ 0 ].text  =   texttable.get( ( char )297 )[ 0 ]  ;

                
                Engine.getInstance().menu.items        [ 1 ].text  =   texttable.get( ( char )295 )[ 0 ]  ;
                Engine.getInstance().menu.items        [ 2 ].text  =   texttable.get( ( char )296 )[ 0 ]      ;
                break                                                                                           ;
        }

        // A stage never visited and with no default set here has a null slot node, so the cursor
        // falls back to the first node.
        cursor  =   getSlot  ( stageIndex                            ).node  ;

        if( cursor  == null )
            cursor  =   stage.firstNode                                          ;
    }

    /**
     * No range check. Ids must be 0..37, matching the 38 slots.
     */
    public final Slot getSlot  ( int i  )
    {
        return  slots[ i ]                                          ;
    }

    /**
     * Forgets every remembered node and parent, so each stage reopens on its default node.
     */
    public final void clearSlots  ()
    {
        for( int i = 0 ; i < 38; i++ )
            getSlot  ( i                          ).clear  ();
    }

    /**
     * Returns the stage's background sprite id, which paintFrame draws.
     */
    public final int getStageId  ()
    {
        return  stage.backgroundId                                                             ;
    }

    
}
