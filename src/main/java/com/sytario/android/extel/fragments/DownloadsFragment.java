/*
 * Shows one page of a downloads grid: up to twelve package tiles, each with an image looked up in
 * either the SD-card or the internal package database, and opens a details screen when a tile is
 * tapped. init packs the page number, the package names and the SD flag into the arguments.
 * onCreate reads them back and creates one database helper. onCreateView lays out the tiles from
 * that list, using whichever helper onCreate left non-null.
 */
package com.sytario.android.extel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.DashboardActivityData;
import com.sytario.android.extel.activity.DownloadsDetailsActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelperSD;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;

public class DownloadsFragment extends Fragment {
	int fragVal;
	/**
	 * The list and the SD flag are each page's own, and come back from the arguments.
	 */
	ArrayList<String> mpackages = new ArrayList<String>();
	boolean isSDCARD = false;
	PackageDbHelperSD dbHelperSD;
	PackageDbHelper dbHelper;

	/**
	 * The caller's bundle itself receives the val and pkgs_key entries and becomes the arguments,
	 * so it must be non-null and should already carry isSDCARD; a missing isSDCARD reads as false.
	 */
	public static DownloadsFragment init(int val, ArrayList<String> packages, Bundle bundle) {
		DownloadsFragment fragment = new DownloadsFragment();
		fragment.mpackages = packages;
		Bundle args = bundle;
		fragment.isSDCARD = args.getBoolean("isSDCARD");
		System.out.println("isSDCARD="+fragment.isSDCARD);
		args.putInt("val", val);
		args.putStringArrayList("pkgs_key", packages);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragVal = getArguments().getInt("val");
			mpackages = getArguments().getStringArrayList("pkgs_key");
			isSDCARD = getArguments().getBoolean("isSDCARD");
		}

        // Only one helper is created. The SD helper is created only when the card state check
        // passes; else the internal one, which also holds each downloaded package's row.
        if (isSDCARD && FragmentUtils.getSdCardState()) {
            dbHelperSD = new PackageDbHelperSD(getActivity());
        } else {
            dbHelper = new PackageDbHelper(getActivity());
        }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.downloads_fragment, container, false);

		ImageView iv11=(ImageView) rootView.findViewById(R.id.downloads_ImageView11);
		ImageView iv12=(ImageView) rootView.findViewById(R.id.downloads_ImageView12);
		ImageView iv13=(ImageView) rootView.findViewById(R.id.downloads_ImageView13);

		ImageView iv21=(ImageView) rootView.findViewById(R.id.downloads_ImageView21);
		ImageView iv22=(ImageView) rootView.findViewById(R.id.downloads_ImageView22);
		ImageView iv23=(ImageView) rootView.findViewById(R.id.downloads_ImageView23);

		ImageView iv31=(ImageView) rootView.findViewById(R.id.downloads_ImageView31);
		ImageView iv32=(ImageView) rootView.findViewById(R.id.downloads_ImageView32);
		ImageView iv33=(ImageView) rootView.findViewById(R.id.downloads_ImageView33);

		ImageView iv41=(ImageView) rootView.findViewById(R.id.downloads_imageView41);
		ImageView iv42=(ImageView) rootView.findViewById(R.id.downloads_ImageView42);
		ImageView iv43=(ImageView) rootView.findViewById(R.id.downloads_ImageView43);


		Display display=getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth =display.getWidth();
		int screenHeight=display.getHeight();

		FragmentUtils.setHeight_Width(136.0,130.0,800.0,480.0,screenWidth,screenHeight,false,
				iv11,iv12,iv13,
				iv21,iv22,iv23,
				iv31,iv32,iv33,
				iv41,iv42,iv43);

		int count=12;
		ImageView[] iv=new ImageView[count];

		iv[0]=iv11;
		iv[1]=iv12;
		iv[2]=iv13;

		iv[3]=iv21;
		iv[4]=iv22;
		iv[5]=iv23;

		iv[6]=iv31;
		iv[7]=iv32;
		iv[8]=iv33;

		iv[9]=iv41;
		iv[10]=iv42;
		iv[11]=iv43;

		// Every tile starts hidden, so a page with five packages shows tiles 0 to 4 and leaves 5
		// to 11 blank.
		for(int i=0;i<count;i++)
		{
			iv[i].setVisibility(View.INVISIBLE);
		}
		// Tile i shows package i in row-major order; the list must hold at most twelve names,
		// since a thirteenth would index past the array.
		for(int i=0;i<mpackages.size();i++)
		{
			final int index=i;
			iv[i].setVisibility(View.VISIBLE);
			String image;
            // Each single lookup is wrapped in its own open and close call on the chosen helper
            // rather than holding one connection for the whole loop.
            if(dbHelperSD != null) {
                dbHelperSD.open();
                image = dbHelperSD.getPackageImage(mpackages.get(i));
                dbHelperSD.close();
            }else{
                dbHelper.open();
                image = dbHelper.getPackageImage(mpackages.get(i));
                dbHelper.close();
            }
            String name = mpackages.get(i);

            if(image==null)
            {
                System.out.println("IMage URL:------null");
            }
            System.out.println("NAME:------"+name);
            // A package named "Free", or one with no stored image, gets the bundled freetest
            // drawable as its background; otherwise a fresh ImageLoader puts the stored image into
            // the tile.
            if(image!=null && !name.equals("Free")){
                ImageLoader loader = new ImageLoader(getActivity());
                loader.DisplayImage(image, iv[i]);
            }

            else{
                iv[i].setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.freetest));
            }

			// index is a final copy of i, so the listener reads this tile's package and not the
			// loop's last value. A tap records the name in DashboardActivityData, passes it and
			// the SD flag to DownloadsDetailsActivity, and finishes the hosting activity.
			iv[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity(), mpackages.get(index), Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getActivity(), DownloadsDetailsActivity.class);
					intent.putExtra("package_name", mpackages.get(index));
                    intent.putExtra("isSDCARD", isSDCARD);
                    DashboardActivityData.setPackage_name(mpackages.get(index));
					startActivity(intent);
					getActivity().finish();
				}
			});
		}
		return rootView;
	}
}
