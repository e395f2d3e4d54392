package com.quabevik.xml;

/** Provides access to files. Can retrieve a {@link FileHandle} for a file.
 * @see FileHandle */
public interface Files {

	/**
	 * Chooses which base location a path is resolved against.
	 */
	public static enum FileType {
		/** Path relative to the root of the classpath. */
		Classpath,

		/** Path relative to the internal directory. */
		Internal,

		/** Path relative to the external storage. */
		External,

		/** Path that is a fully qualified, absolute filesystem path. */
		Absolute,

		/** Path relative to the local storage. */
		Local
	}

	/** Returns a handle representing a file or directory.
	 * @param type Determines how the path is resolved.
	 * @return the handle. */
	public FileHandle getFileHandle (String path, FileType type);

	/** Convenience method that returns a {@link FileType#Classpath} file handle. */
	public FileHandle classpath (String path);

	/** Convenience method that returns a {@link FileType#Internal} file handle. */
	public FileHandle internal (String path);

	/** Convenience method that returns a {@link FileType#External} file handle. */
	public FileHandle external (String path);

	/** Convenience method that returns a {@link FileType#Absolute} file handle. */
	public FileHandle absolute (String path);

	/** Convenience method that returns a {@link FileType#Local} file handle. */
	public FileHandle local (String path);

	/** Returns the external storage base path. */
	public String getExternalStoragePath ();

	/** Returns true if the external storage is ready for file IO. */
	public boolean isExternalStorageAvailable ();

	/** Returns the local storage base path. */
	public String getLocalStoragePath ();

	/** Returns true if the local storage is ready for file IO. */
	public boolean isLocalStorageAvailable ();

}
