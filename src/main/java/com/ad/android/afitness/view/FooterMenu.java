/*
 * Builds a horizontal bottom menu from inflated FooterMenuElement buttons, each tied to a target
 * class that also keys a map. addFooterMenuButton creates and registers buttons, and
 * setSelectedElement highlights one of them by class. unbind releases the drawables and leaves the
 * menu unusable.
 */
package com.ad.android.afitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ad.android.afitness.R;

import java.util.HashMap;
import java.util.Map;

public class FooterMenu extends LinearLayout {

	/**
	 * Keyed by target class. Adding a second button for the same class replaces the entry here,
	 * while both views stay in the layout.
	 */
	private Map<Class, FooterMenuElement> elements = new HashMap<Class, FooterMenuElement>();

	private Context context;
	int width = 0;
	int height = 0;

	public FooterMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Screen size is read once, at construction. Only the width is used, to size the buttons.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		this.width = display.getWidth();
		this.height = display.getHeight();
	}

	public FooterMenuElement addFooterMenuButton(int imgResource, int textResource, Class clazz) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FooterMenuElement footerMenuElement = (FooterMenuElement) layoutInflater.inflate(R.layout.layout_footer_menu_element, null);
		footerMenuElement.init(imgResource, textResource, clazz);
		// Each button starts at a sixth of the screen width with weight 1. With a weight sum of 7,
		// each weight takes a seventh of whatever space is left over.
		footerMenuElement.setLayoutParams(new LinearLayout.LayoutParams(width / 6, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		setWeightSum(7);
		addView(footerMenuElement);
		elements.put(clazz, footerMenuElement);
		return footerMenuElement;
	}

	public void setSelectedElement(Class clazz) {
		FooterMenuElement fme = elements.get(clazz);
		// An unknown class leaves the current selection unchanged.
		if (fme != null) {
			for (FooterMenuElement element : elements.values()) {
				element.setSelected(false);
			}
			fme.setSelected(true);
		}
	}
	
	public void unbind() {
		for (FooterMenuElement fm : this.elements.values()) {
			fm.unbind();
		}
		if (getBackground() != null) {
			getBackground().setCallback(null);
		}
		this.removeAllViews();
		for (FooterMenuElement element:elements.values()) {
			
		}
		this.elements.clear();
		// The map is dropped, so the menu must not be used after unbind.
		this.elements = null;
	}
}
