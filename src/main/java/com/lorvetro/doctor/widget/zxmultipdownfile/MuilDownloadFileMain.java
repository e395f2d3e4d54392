/*
 * Runs a single file download from downloadurl to saveurl in an AsyncTask and updates the given
 * views and an optional UpdateStatusListener. download() starts a fresh DownloadTask, which builds
 * a Downloader in the background, turns its progress callbacks into publishProgress calls and
 * turns its failures into a toast. On normal return the main thread shows a toast, switches mTvMsg
 * to a visible label, hides the image and reports status and finish. stop() pauses the task and
 * discards it.
 */
package com.lorvetro.doctor.widget.zxmultipdownfile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetro.doctor.DoctorApplication;

import java.io.File;

public class MuilDownloadFileMain {

	private ProgressBar mPb;//下载控件
	private Button mBtn;//停止或继续下载
	private Context ctx;

	private ImageView image;
	private TextView mTvMsg;//提示

	private DownloadTask mDownloadTask = null;

	private UpdateStatusListener updateStatusListener;
	private String downloadurl;
	private String saveurl;

	public MuilDownloadFileMain(ImageView image, ProgressBar mPb, Button mBtn, TextView mTvMsg, Context ctx, String downloadurl, String saveurl) {
		this.mPb = mPb;
		this.mBtn = mBtn;
		this.mTvMsg = mTvMsg;
		this.image = image;
		this.ctx = ctx;
		this.downloadurl = downloadurl;
		this.saveurl = saveurl;
	}

	/**
	 * Clearing the reference makes the next download() build a new task, which AsyncTask requires
	 * because a task executes only once.
	 */
	public void stop(){
		if (mDownloadTask!=null){
			mDownloadTask.pause();
			mDownloadTask =null;
		}
	}

	/**
	 * Call stop() first to pause a running task, since this overwrites the reference held in
	 * mDownloadTask.
	 */
	public void download(){
		mDownloadTask = new DownloadTask();
		mDownloadTask.execute(downloadurl,saveurl);
	}





	public void setUpdateStatusListener(UpdateStatusListener l) {
		this.updateStatusListener = l;
	}

	public void setmBtnValue(String msg){
		if (mBtn!=null)
			mBtn.setText(msg);
	}
	/**
	 * The int overload goes to setText(int), so msg must be a string resource id, not a number to
	 * display.
	 */
	public void setmBtnValue(int msg){
		if (mBtn!=null)
			mBtn.setText(msg);
	}

	public ProgressBar getmPb() {
		return mPb;
	}

	public void setmPb(ProgressBar mPb) {
		this.mPb = mPb;
	}

	public Button getmBtn() {
		return mBtn;
	}

	public void setmBtn(Button mBtn) {
		this.mBtn = mBtn;
	}

	public TextView getmTvMsg() {
		return mTvMsg;
	}

	public void setmTvMsg(TextView mTvMsg) {
		this.mTvMsg = mTvMsg;
	}

	public DownloadTask getmDownloadTask() {
		return mDownloadTask;
	}

	public void setmDownloadTask(DownloadTask mDownloadTask) {
		this.mDownloadTask = mDownloadTask;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 内部实现类下载
	 */
	public class DownloadTask extends AsyncTask<String, Integer, String> {
		/**
		 * Set only once doInBackground runs, so pause() does nothing before that point.
		 */
		private Downloader mmDownloader = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the source link and params[1] the save path, in the order download()
			// passes them.
			mmDownloader = new Downloader(ctx, params[0],//原始下载链接
					new File(params[1]),//保存路径
					1,//线程数量
					true);
			DownloadListener downloadListener = new DownloadListener() {

				@Override
				public void onDownloadSuccess() {
				}

				// publishProgress hands size and then c to onProgressUpdate on the main thread.
				@Override
				public void onDownloadSize(int size, int c) {
					publishProgress(size, c);// 取出数据大小，还有总大小

				}

				@Override
				public void onDownloadFailure(String ec) {
					// This runs on the download thread, so the toast is posted to the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DoctorApplication.getInstance(),"下载失败!",Toast.LENGTH_SHORT).show();
						}
					});
				}
			};
			// mss stays null when download throws, which makes onPostExecute skip all view and
			// listener updates.
			String mss = null;
			try {
				mmDownloader.download(downloadListener);
				mss = "下载成功";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mss;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
			int size=values[0];
			int c=values[1];
			// Percentage of c over size: c 50 of size 200 gives 25.0. Because this is float
			// division, a size of 0 yields Infinity or NaN rather than an exception.
			float fj=((float)c/size*100);
		}



		/**
		 * Stops the Downloader, reports status true, then cancels with interruption. A cancelled
		 * AsyncTask calls onCancelled instead of onPostExecute, so the completion updates are not
		 * applied.
		 */
		public void pause() {
			if(mmDownloader !=null){
				mmDownloader.stop();
				if(updateStatusListener!=null){
					updateStatusListener.setstatus(true);
				}
				cancel(true);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result, which comes from a thrown exception, leaves the views and the
			// listener untouched.
			if (result != null) {
				Toast.makeText(MuilDownloadFileMain.this.ctx, result, Toast.LENGTH_SHORT).show();
				//设置状态
				MuilDownloadFileMain.this.mTvMsg.setText("查看");
				MuilDownloadFileMain.this.mTvMsg.setVisibility(View.VISIBLE);
				MuilDownloadFileMain.this.image.setVisibility(View.GONE);


				if (updateStatusListener != null) {
					updateStatusListener.setstatus(true);
					updateStatusListener.setFinsih(true);
				}
			}
		}

	}


	/**
	 * Receives status true on pause and on success, and finish true only on success.
	 */
	public interface UpdateStatusListener {
		void setstatus(boolean status);
		void setFinsih(boolean statuss);

	}

}
