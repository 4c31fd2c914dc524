/*
 * Keeps at most one screen per class as a child, keyed by class name in insertion order, and
 * decides whether the back or escape key is consumed. getOrCreate builds, attaches and shows a
 * screen, then notifies listeners. A dispose listener on that screen removes its entry and
 * notifies them again. onAct advances the timeline every frame, and subclasses fill in the show,
 * hide and back-key hooks.
 */
package com.braviria;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.lang.reflect.Constructor;

public class ScreenManager extends SceneNode 
{
	private AppContext.KeyListener backKeyListener;
	
	public TaskScheduler timeline = new TaskScheduler();
	
	public boolean hasScreens() 
	{
		return screens != null && screens.size > 0;
	}
	
	@Override
	public void onAct(float delta) 
	{
		timeline.update(delta);
	}
	
	protected void registerBackKey() 
	{
		// Subclasses must call this to get back-key handling. onRemoved unregisters the listener.
		context.addKeyListener(backKeyListener = keycode -> (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && shouldHandleBack());
	}
	
	protected boolean shouldBlockBack() 
	{
		return false;
	}
	
	public void onShow()
	{
	}
	
	protected boolean canHandleBack()
	{
		return true;
	}
	
	protected boolean shouldHandleBack() 
	{
		boolean consumed = false;
		
		if(screens != null && canHandleBack()) 
		{
			FadeScreen topScreen = null;
			
			for(ObjectMap.Entry<String, FadeScreen> entry: screens) 
			{
				// The topmost screen has the highest z-index. Ties go to the later entry in map
				// order.
				if(topScreen == null || topScreen.getZIndex() <= entry.value.getZIndex()) 
				{
					topScreen = entry.value;
				}
			}
			
			if(topScreen != null && topScreen.isBlocking()) 
			{
				consumed = true;
			}
		}

		// With no open screen, the manager itself may still swallow the key
		if(!consumed && canHandleBack()) 
		{
			consumed = (screens == null || screens.isEmpty()) && shouldBlockBack();
		}
		
		// The back key is never consumed on desktop
		return Application.ApplicationType.Desktop != Gdx.app.getType() && consumed;
	}
	
	public void onHide()
	{
	}
	
	@Override
	protected void onBeginLayout() 
	{
		super.onBeginLayout();
		
		scheduleAct();
	}
	
	protected OrderedMap<String, FadeScreen> screens;
	
	public void disposeScreens() 
	{
		if(screens == null) 
		{
			return;
		}
		// Entries are copied and the map cleared before hiding, so a dispose listener removing its
		// entry never changes the map during iteration.
		Array<FadeScreen> openScreens = new Array<FadeScreen>();
		for(ObjectMap.Entry<String, FadeScreen> entry: screens)
		{
			openScreens.add(entry.value);
		}
		screens.clear();
		for(FadeScreen screen : openScreens) 
		{
			if(screen != null) 
			{
				screen.hide();
			}
		}
		openScreens.clear();
	}

	public interface ScreenListener
	{
		void onScreenChanged(FadeScreen screen, boolean created);
	}
	
	private Array<ScreenListener> listeners;
	
	public void removeScreenListener(ScreenListener listener) 
	{
		if(listeners != null) 
		{
			listeners.removeValue(listener, true);
		}
	}
	
	public <T> T getOrCreate(Class clazz, Object... args)
	{
		if(screens == null) 
		{
			screens = new OrderedMap<String, FadeScreen>();
		}
		// Keyed by class name, so an existing screen is returned as is and args are not applied to
		// it again.
		final String key = clazz.getName();
		FadeScreen result;
		if((result = screens.get(key)) == null) 
		{
			try 
			{
				// Tries the public no-arg constructor first, then the declared one made
				// accessible. If both fail, nothing is added and null is returned.
				result = (FadeScreen) clazz.newInstance();
			} 
			catch(Exception e) 
			{
				e.printStackTrace();
				result = null;
				try 
				{
					Constructor<T> ctor;
					(ctor = clazz.getDeclaredConstructor()).setAccessible(true);
					result = (FadeScreen) ctor.newInstance();
				} 
				catch (Exception e1) 
				{
					e1.printStackTrace();
					result = null;
				}
			}
			if(result != null) 
			{
				addChild(result);
				if(args != null) 
				{
					result.setArguments(args);
				}
				result.show();
				// Children are sorted by z-order straight away and the stage layout is marked for
				// a rebuild.
				sortDirty = false;
				children.sort(Z_ORDER_COMPARATOR);
				context.stage.layoutDirty = true;
				result.addDisposeListener((FadeScreen.HideListener) closed -> {
					
					screens.remove(key);
					for(int i = 0; listeners != null && i < listeners.size; i++) 
					{
						listeners.items[i].onScreenChanged(closed, false);
					}
				});
				screens.put(key, result);
				for(int i = 0; listeners != null && i < listeners.size; i++) 
				{
					listeners.items[i].onScreenChanged(result, true);
				}
			}
		}
		// Unchecked cast to the caller's type.
		return (T) result;

	}
	
	@Override
	protected void onRemoved() 
	{
		super.onRemoved();
		if(backKeyListener != null) 
		{
			context.removeKeyListener(backKeyListener);
			backKeyListener = null;
		}
	}
	
	public void removeScreen(Class clazz) 
	{
		if(screens == null) 
		{
			return;
		}
		final String key = clazz.getName();
		FadeScreen result;
		if((result = screens.get(key)) != null) 
		{
			// Hides and drops the entry, or does nothing when no screen of that class is open.
			result.hide();
			screens.remove(key);
		}
	}
	
	public ScreenListener addScreenListener(ScreenListener listener) 
	{
		if(listeners == null) 
		{
			// Listeners are called in insertion order. Duplicates are allowed, and removal matches
			// by identity.
			listeners = new Array<ScreenListener>(true, 4, ScreenManager.ScreenListener.class);
		}
		listeners.add(listener);
		return listener;
	} 

}
