/*
 * Supplies 17 tab pages. getItem maps each index from 0 to 16 to its own fragment class, and
 * getPageTitle returns the label at the same index of tabtitle. The mapping is not in numeric
 * order: index 4 builds Fragmentclass6, and index 16, titled "favorites", builds Fragmentclass5.
 */
package com.example.test.slideview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SimplefragmentAdapter extends FragmentPagerAdapter {

    Context context;
    private String tabtitle[] ={"Home","beautiful","boyfriend","cute","distance","famous","forever","girlfriend","husband","kiss","life","love","relationship","romantic","sweet","wife","favorites"};
    /**
     * Must equal tabtitle's length of 17; a larger value would make getPageTitle read past the
     * array.
     */
    private int pagecount = 17;
    public SimplefragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // Blank fallback returned for any index that no branch below matches.
        Fragment fragment = new Fragment();

        if (position == 0){

            fragment = new Fragmentclass1();
        }
        else if (position ==1){

            fragment = new Fragmentclass2();
        }
        else if (position ==2){

            fragment = new Fragmentclass3();
        }
        else if (position ==3){

            fragment = new Fragmentclass4();
        }
        else if (position ==4){
            // From here through index 15, each index n builds Fragmentclass(n+2). For example,
            // index 10 builds Fragmentclass12.
            fragment = new Fragmentclass6();
        }
        else if (position ==5){

            fragment = new Fragmentclass7();
        }
        else if (position ==6){

            fragment = new Fragmentclass8();
        }
        else if (position ==7){

            fragment = new Fragmentclass9();
        }
        else if (position ==8){

            fragment = new Fragmentclass10();
        }
        else if (position ==9){

            fragment = new Fragmentclass11();
        }
        else if (position ==10){
            fragment = new Fragmentclass12();
        }
        else if (position ==11){

            fragment = new Fragmentclass13();
        }
        else if (position ==12){

            fragment = new Fragmentclass14();
        }
        else if (position ==13){

            fragment = new Fragmentclass15();
        }
        else if (position ==14){

            fragment = new Fragmentclass16();
        }
        else if (position ==15){
            fragment = new Fragmentclass17();
        }
        else if (position ==16){
            // Fragmentclass5 is used only here, for the last tab.
            fragment = new Fragmentclass5();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pagecount;
    }

    @Override
    public CharSequence getPageTitle(int position) {

            // The pager asks only for indexes below getCount, so this stays within the 17 labels.
            return tabtitle[position];

    }
}
