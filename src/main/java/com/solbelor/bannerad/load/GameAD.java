/*
 * One game ad as stored locally: its links and how often it was shown.
 */
package com.solbelor.bannerad.load;

public class GameAD {
    public String imageLink;
    public String packageName;
    public String marketLink;
    public String httpLink;
    public int    showCount;
}
