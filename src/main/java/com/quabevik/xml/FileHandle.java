package com.quabevik.xml;

import java.io.File;

/**
 * A file or directory together with the {@link Files.FileType} that says how its path is
 * resolved. Handed out by {@link Files}.
 */
public class FileHandle {

	protected File file;
	protected Files.FileType type;

	public FileHandle(String fileName, Files.FileType type) {
		// Only the path is stored. The file is neither opened nor checked for existence here.
		this.file = new File(fileName);
		this.type = type;
	}
}
