package I;

import java.io.InputStream;

/**
    Support class to read strings from a scrambled resource file
        "I.gif"
    in this package and cache them by id.
 */

public class Strings {
    static String[] s   = new String[256];
    static int[]    key = new int[256];
    static byte[]   data;
    static {
	try {
	    Class c = new Strings().getClass();
	    InputStream myIS = c.getResourceAsStream(new StringBuffer().append('I').append('.')
		.append('g').append('i').append('f').toString());
	    if (myIS!=null) {
		int n,i,k;
		/* read total bytes and create storage */
		n  = myIS.read()<<16|myIS.read()<<8|myIS.read();
		data  = new byte[n];
		k  = 0;
		byte choff = (byte) n;   // scramble key is the low byte of the length
		/* read data into storage and unscramble */
		byte[] a = data;
		// read may return fewer bytes than asked, so only the bytes just read are unscrambled. On
		// early end of stream the rest stay zero.
		while (n!=0) {
		    i = myIS.read(a,k,n);
		    if (i==-1) break;
		    n -= i;
		    int end = i+k;
		    for (; k<end; k++) a[k]^=choff;
		}
		myIS.close();          // close file
	    }
	} catch(Exception e) {}    // ignore a missing or unreadable file
    }

    /**
     * lookup: locate string by id
     *
     * @param i int id of desired string
     * @return String   desired string
     */
    public static final synchronized String lookup(int i) {
	// Ids sharing the low 8 bits share one cache slot and evict each other.
	int loc     = i&0xff;
	if (key[loc]!=i) {
	    key[loc] = i;
	    if (i<0) i &= 0xffff;
	    // The byte just before offset i holds the string length, from 0 to 255.
	    s[loc] = new String( data, 0, i, ((int)data[i-1])&0xff ).intern();
	}
	return s[loc];
    }
}
