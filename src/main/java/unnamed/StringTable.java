package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The game's texts, read at start from /res/texts.txt. Each line there is a key in hex, '=' and
 * the text, split into parts at '|'; "\n" stands for a line break. Lines starting with '#' are
 * comments.
 */
public final class StringTable
{
    private Hashtable texts = new Hashtable();

    public StringTable()
    {
        try
        {
            InputStream in = getClass().getResourceAsStream("/res/texts.txt");
            load(new InputStreamReader(in, "UTF-8"));
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void load(InputStreamReader reader) throws IOException
    {
        StringBuffer line = new StringBuffer();
        int c;
        do
        {
            c = reader.read();
            if (c == '\n' || c == -1)
            {
                addLine(line.toString());
                line.setLength(0);
            }
            else if (c != '\r')
                line.append((char) c);
        }
        while (c != -1);
    }

    private void addLine(String line)
    {
        int eq = line.indexOf('=');
        if (line.startsWith("#") || eq < 0)
            return;
        String text = line.substring(eq + 1);
        int count = 1;
        for (int i = text.indexOf('|'); i >= 0; i = text.indexOf('|', i + 1))
            count++;
        String[] parts = new String[count];
        for (int n = 0; n < count; n++)
        {
            int end = text.indexOf('|');
            parts[n] = unescape(end < 0 ? text : text.substring(0, end));
            text = text.substring(end + 1);
        }
        texts.put(new Integer(Integer.parseInt(line.substring(0, eq).trim(), 16)), parts);
    }

    private static String unescape(String s)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'n')
            {
                b.append('\n');
                i++;
            }
            else
                b.append(s.charAt(i));
        }
        return b.toString();
    }

    /** The parts of a text; a key with no text gives one empty part. */
    public final String[] parts(char key)
    {
        String[] p = (String[]) texts.get(new Integer(key));
        return p != null ? p : new String[] { "" };
    }
}
