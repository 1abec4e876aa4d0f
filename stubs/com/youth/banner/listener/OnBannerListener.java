package com.youth.banner.a;

/**
 * Stand-in for the youth banner library's page-click listener, under the name its caller uses
 * (com.youth.banner, not served): a gets the tapped page's index.
 */
public interface b_2 {
    void a(int position);
}
