package com.obvotra.components.activities;

import android.app.Activity;
import android.content.Context;

import com.obvotra.components.favorites.Utils;

import io.zentevan.opengl.ProgressBackgroundInterface;
import io.zentevan.opengl.ProgressBackgroundInterface.Status;

/**
 * Base class for a background task that reports its state to an activity implementing
 * ProgressBackgroundInterface. Subclasses supply the work in doWork().
 */
public abstract class ProgressBackgroundThread extends Thread {

	private static ProgressBackgroundThread instance;
	
	private Runnable task; //runs the task

	protected int progress; //progress in percentage 0-100

	protected String resultUrl; //result of the background task

	protected String rootUrl; //url/path for the initial data

	//Current status of the background task
	public static Status status = Status.NULL;

	private Context context;

	/** The new thread becomes the shared instance; task runs before doWork(). */
	protected ProgressBackgroundThread(Runnable task) {
		this.task = task;
		instance = this;
	}

	/**
	 * Get an instance of the progress to execute the task
	 */
	public static ProgressBackgroundThread getInstance() {
		// Returns null when no instance is set. The error is only logged, so callers must still
		// check for null.
		if(instance==null)
			Utils.logError("ProgressBackgroundThread" , "getInstance is null");
		return instance;
	}

	public static boolean isIdle(){
		// Idle means no task is in progress. INITIALIZED, UPLOADING, PROCESSING, READY and ERROR
		// all count as busy.
		return (status == Status.NULL|| status == Status.FINISH ||status == Status.CANCEL);
	}

	public void kill(){
		Utils.logDebug("ProgressBackgroundThread", "Kill");
		// Status is reset before the interrupt, so isIdle() is true at once. Detaching the
		// activity stops any further callbacks from checkStatus().
		status = Status.NULL;
		setActivity(null);
		if(this.isAlive()) this.interrupt();
	}

	/**
	 * Checks that the context instance is valid by verifying that it implements
	 * ProgressBackgroundInterface or being null.
	 */
	boolean isValidActivity(Activity activity) {
		// null is accepted so kill() can detach the current activity.
		return activity == null || activity instanceof ProgressBackgroundInterface;
	}

	/**
	 * Sets the activity which originated this dialog. This must be a valid
	 * reference with all the resources initzalized.
	 * 
	 * @param activity
	 * @return true if the new instance is valid.
	 */
	public boolean setActivity(Activity activity) {
		
		// An activity that does not implement the interface is rejected, and the previous one
		// stays attached.
		if (isValidActivity(activity)) {
			this.activity = activity;
			// A null activity leaves context as it was, from the last non-null activity.
			if(activity!=null)
				context = activity.getApplicationContext();
			Utils.logDebug("ProgressBackgroundThread", "PBT Activity: " + this.activity);
			return true;
		} 
		return false;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;		
	}

	/** Use this method to get the current activity as a ProgressBackgroundInterface */
	public ProgressBackgroundInterface getProgressInterface() {
		// Null while no activity is attached.
		if(getActivity()!=null)
			return (ProgressBackgroundInterface) getActivity();
		else
			return null;
	}
	
	@Override
	public void run(){
		Utils.logDebug("ProgressBackgroundThread", "START THREAD");
		// The task given to the constructor always runs before doWork().
		task.run(); //execute the asyn task
		Utils.logDebug("ProgressBackgroundThread", "root_url: "+rootUrl);
		doWork();
	}

	public abstract void doWork();
	
	public void checkStatus(){
		Utils.logDebug("ProgressBackgroundThread", "checkStatus: "+status);
		// With no activity attached, no callback fires. CANCEL has no case and triggers nothing,
		// while FINISH is reported as onCancel().
		if (getProgressInterface()!=null)
			switch(status){
			case NULL: //initial
				getProgressInterface().onCreateProcess(false);
				break;						
			case INITIALIZED:
				getProgressInterface().onStartProcess();
				break;
			case UPLOADING: //uploading to the server
				getProgressInterface().onProgress(false, progress);
				break;
			case PROCESSING: //start progress calculation
				getProgressInterface().onProgress(true, progress);
				break;
			case READY: //ready finish
				getProgressInterface().onDone(resultUrl, rootUrl);
				break;
			case FINISH://finishing up?
				getProgressInterface().onCancel();
				break;
			case ERROR: //error
				getProgressInterface().onError(-1, null);
				break;
			}
		
		}



}
