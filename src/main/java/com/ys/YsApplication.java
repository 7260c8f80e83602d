/*
 * Boots the Spring application and registers every interface in any com.ys package ending in .dao
 * as a tk.mybatis mapper.
 */
package com.ys;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * 启动类
 */
@SpringBootApplication
@MapperScan("com.ys.**.dao")
public class YsApplication {

	public static void main(String[] args) {
		SpringApplication.run(YsApplication.class, args);
	}
}
