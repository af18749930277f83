/*
 * Opens the system image picker at once and finishes when it returns, handing back at most max uri
 * strings.
 */
package com.melvotor.calendar

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 图片选择：交给系统图片选择器，选中的图片 uri 以 "photos" 返回（结果码 101）。
 * 入参 "isSelectorqNumber" 是已有列表的长度（含“添加”占位项），总数最多 9 张。
 */
class ImageSelectActivity : AppCompatActivity() {
    private var max = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One is taken off the passed length for the add placeholder: passing 4 leaves 3 images
        // and a max of 6, while 0 or 1 gives 9.
        max = 9 - (intent.getIntExtra("isSelectorqNumber", 0) - 1).coerceAtLeast(0)
        // Only on first creation, so a recreated screen doesn't open the picker a second time.
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1), 1
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val photos = ArrayList<String>()
        val clip = data?.clipData
        // Several picks come back as clipData, and a single pick as data.
        if (clip != null) for (i in 0 until clip.itemCount) photos.add(clip.getItemAt(i).uri.toString())
        else data?.data?.let { photos.add(it.toString()) }
        // On cancel or no pick the result stays RESULT_CANCELED.
        if (resultCode == RESULT_OK && photos.isNotEmpty()) {
            // Picks beyond max are dropped in order.
            setResult(101, Intent().putStringArrayListExtra("photos", ArrayList(photos.take(max))))
        }
        finish()
    }
}
