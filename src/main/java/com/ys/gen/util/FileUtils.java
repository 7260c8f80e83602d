package com.ys.gen.util;

/**
 * 文件工具：commons-io 的 FileUtils（writeStringToFile 会创建所需目录）
 */
public class FileUtils extends org.apache.commons.io.FileUtils {
}
