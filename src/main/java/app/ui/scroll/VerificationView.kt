/*
 * A row of single-digit numeric EditTexts for entering a code, with a transparent view laid over
 * them. Every text change reaches updateState, which sends the joined digits and a completion flag
 * to listener. It then moves focus and the keyboard to the first empty box, or disables all boxes
 * once every box is filled. A delete key-up clears the last filled box through deleteLast, and
 * skipNextDelete stops a second deletion on the last box. Children 0 until textCount must be the
 * boxes and child textCount the overlay, because every method casts and indexes children by that
 * order.
 */
package app.ui.scroll

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.syravia.base.ui.R

@SuppressLint("SoonBlockedPrivateApi")
class VerificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle), TextWatcher, View.OnKeyListener {

    /**
     * Pixels per dp, used to turn the 18 dp default text size into pixels.
     */
    val density: Float = resources.displayMetrics.density

    var textSize = 18 * density //默认文字大小
    var textCount = 4 //文字数量
    @JvmField
    var backgroundColor: Int = Color.BLACK //背景色
    @JvmField
    var backgroundResource: Int = 0 //背景资源
    var cursorDrawable: Int = 0// 光标资源
    var textColor = Color.BLACK //文字颜色
    /**
     * Box width in pixels. At 0, each box is as wide as the view is tall and onDraw draws no
     * underlines.
     */
    var fixedWidth: Float = 0f
    var autoShowInput = true
    var lineColor: Int = 0;
    /**
     * Share of the view width that all boxes take together. Any value other than 1 overwrites
     * fixedWidth in onLayout.
     */
    var widthPercent = 0.0f
    /**
     * Underline stroke width, which is also how far above the bottom edge the line is drawn.
     */
    var lineHeight: Float = 0f
    var imeOptions: Int = 0

    /**
     * Id-to-view cache filled by findCachedView, created at the end of init.
     */
    lateinit var viewCache: MutableMap<Int, View>

    /**
     * The focusable flags are set before requestFocus, which does nothing on a view that cannot
     * take focus.
     */
    private fun showKeyboard(text: EditText) {//显示键盘
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.requestFocus()

        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(text, 0)
    }

    //删除上一个EditView的最后一个字符
    private fun deleteLast() {
        // Scans from the last box back to the first and clears only the highest-index box that
        // holds a digit. Clearing it fires afterTextChanged, which moves focus to that box. If
        // every box is empty, nothing changes.
        for (i in textCount - 1 downTo 0) {
            (getChildAt(i) as EditText).apply {
                //从后往前找到第一个有字符的EditView并清空
                if (text.length == 1) {
                    setText("")
                    return
                }
            }
        }
    }

    /**
     * Reports ("12", false) for boxes 1,2,_,_ and then focuses the third box. Reports (digits,
     * true) when all boxes are full and then closes input.
     */
    private fun updateState() {
        val sb = StringBuffer()
        for (i in 0 until textCount) {
            sb.append((getChildAt(i) as EditText).text.toString())
        }
        if (listener != null) {
            listener!!.invoke(sb.toString(), sb.length == textCount)
        }
        for (i in 0 until textCount) { //循环所有EitText，找到需要输入的位置
            val text = getChildAt(i) as EditText
            // Each box up to and including the first empty one is re-enabled, which undoes the
            // disabling done when the code was complete.
            text.isEnabled = true
            if (text.text.isEmpty()) { //如果没有文字则让其获取焦点
                showKeyboard(text)
                text.isCursorVisible = true
                return
            }
        }
        val lastText = getChildAt(textCount - 1) as EditText
        if (lastText.text.isNotEmpty()) { //如果最后一个View已经输入了字符就隐藏光标并且关闭键盘
            // Disabling every box keeps input out once the code is complete. A later updateState
            // or focusEditor re-enables them.
            for (i in 0 until textCount) {
                (getChildAt(i) as EditText).isEnabled = false
            }
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(lastText.windowToken, 0)
            lastText.isCursorVisible = false
            lastText.clearFocus()
        }
    }

    /**
     * Handles taps on the overlay. With the last box filled, it re-enables only that box and
     * reopens the keyboard there so a digit can be deleted. Otherwise updateState focuses the
     * first empty box.
     */
    private fun focusEditor() {
        val editText = getChildAt(textCount - 1) as EditText
        if (editText.text.isNotEmpty()) {
            editText.isEnabled = true
            showKeyboard(editText)
            editText.isCursorVisible = true
        } else {
            updateState()
        }
    }

    /**
     * Created in init and configured again on each onDraw.
     */
    private val linePaint: Paint//绘制线条的画笔

    init {
        // These attribute defaults replace the field initializers. In particular, widthPercent
        // defaults to 1 here, which leaves fixedWidth untouched in onLayout.
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerificationView)
        textSize = array.getDimension(R.styleable.VerificationView_vTextSize, 18 * density)
        textCount = array.getInteger(R.styleable.VerificationView_vTextCount, 4)
        backgroundResource = array.getResourceId(R.styleable.VerificationView_vBackgroundResource, 0)
        backgroundColor = array.getColor(R.styleable.VerificationView_vBackgroundColor, Color.BLACK)
        textColor = array.getColor(R.styleable.VerificationView_vTextColor, Color.BLACK)
        cursorDrawable = array.getResourceId(R.styleable.VerificationView_vCursorDrawable, 0)
        autoShowInput = array.getBoolean(R.styleable.VerificationView_vAutoShowInputBoard, true)
        fixedWidth = array.getDimension(R.styleable.VerificationView_vWidth, 0f)
        widthPercent = array.getFloat(R.styleable.VerificationView_vWidthPercent, 1f)
        lineColor = array.getColor(R.styleable.VerificationView_vLineColor, Color.BLACK)
        lineHeight = array.getDimension(R.styleable.VerificationView_vLineHeight, 1f)
        imeOptions = array.getInt(R.styleable.VerificationView_vImeOptions, 0)
        array.recycle()
        linePaint = Paint()
        // ViewGroup skips onDraw by default, so this is needed for the underlines to be drawn.
        setWillNotDraw(false)

        // Each box is tagged with its index so that onKey can recognise the last box.
        for (i in 0 until textCount) {
            EditText(context).apply {
                gravity = Gravity.CENTER
                includeFontPadding = false
                // Black counts as unset, so a background colour that is explicitly black is never
                // applied.
                if (backgroundColor != Color.BLACK) {
                    background = ColorDrawable(backgroundColor)
                }
                includeFontPadding = false
                if (backgroundResource != 0) {
                    setBackgroundResource(backgroundResource)
                }
                setEms(1)
                if (cursorDrawable != 0) {
                    //通过反射设置光标资源
                    try {
                        // Writes TextView's private cursor drawable field. Any failure is ignored
                        // and the default cursor stays.
                        val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                        f.isAccessible = true
                        f.set(this, cursorDrawable)
                    } catch (ignore: Throwable) {
                    }

                }
                inputType = InputType.TYPE_CLASS_NUMBER
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@VerificationView.textSize)
                addTextChangedListener(this@VerificationView)
                setOnKeyListener(this@VerificationView)
                tag = i
                // Limits each box to one character, so a box holds zero or one digit, which
                // deleteLast and updateState rely on.
                filters = arrayOf(InputFilter.LengthFilter(1))
                if (this@VerificationView.imeOptions != 0) {
                    setImeOptions(this@VerificationView.imeOptions)
                }
                addView(this)
            }
        }
        // Added last and laid out over the whole area, this view sits on top of the boxes, so taps
        // land on it.
        View(context).apply {
            setOnClickListener {
                focusEditor()
            }
            addView(this)
        }
        viewCache = mutableMapOf()
    }

    @Deprecated("replace by listener")
    var finish: ((String) -> Unit)? = null

    /**
     * Receives the joined digits and whether all boxes are filled, after each text change and
     * after clearText.
     */
    var listener: ((String, Boolean) -> Unit)? = null

    /**
     * The watcher is removed while clearing so that updateState runs once at the end instead of
     * once per box.
     */
    fun clearText() {
        for (i in 0 until textCount) {
            (getChildAt(i) as EditText).apply {
                removeTextChangedListener(this@VerificationView)
                setText("")
                addTextChangedListener(this@VerificationView)
            }
        }
        updateState()
    }

    /**
     * Set before each text change to whether the last box was empty at that moment. When a delete
     * key-down has just emptied the last box, the flag is false, so that key-up does not also
     * clear the box before it.
     */
    private var skipNextDelete = true

    override fun afterTextChanged(editable: Editable?) {
        synchronized (this) {
            updateState()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val lastText = (getChildAt(textCount - 1) as EditText).text
        skipNextDelete = lastText.isEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoShowInput) {//自动显示键盘
            // Calls updateState 200 ms after attach, which focuses the first empty box and shows
            // the keyboard.
            postDelayed({
                updateState()
            }, 200)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Underlines need a nonzero fixedWidth, which comes from vWidth or from a widthPercent
        // other than 1 applied in onLayout.
        if (fixedWidth == 0f) {
            return
        }
        linePaint.apply {
            isAntiAlias = true
            color = lineColor
            strokeWidth = lineHeight
        }

        // Uses the same geometry as onLayout, so each line spans exactly its box.
        val childWidth = if (fixedWidth != 0f) fixedWidth.toInt() else measuredHeight
        val space = (measuredWidth - childWidth * textCount) / (textCount - 1)
        for (i in 0 until textCount) {
            val left = (childWidth + space) * i
            canvas?.apply {
                drawLine(left.toFloat(),measuredHeight.toFloat() - lineHeight, (left+childWidth).toFloat(),  measuredHeight.toFloat() - lineHeight, linePaint)
            }
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                // Acts only on key-up, after the box has handled the key-down deletion itself.
                // Returning false leaves the key to the EditText.
                if (event != null && event.action == KeyEvent.ACTION_UP) {
                    if (view != null && view.tag == textCount - 1) {
                        // If the last box already held no text before this key (flag true), the
                        // previous filled box is cleared. The flag is then reset for the next
                        // press.
                        if (skipNextDelete) {
                            deleteLast()
                        }
                        skipNextDelete = true
                    } else {
                        // In any other box, which is the focused empty one, delete clears the
                        // highest filled box.
                        deleteLast()
                    }
                }
            }
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (widthPercent != 1f) {
            // With a width of 400 px, 0.8 and 4 boxes, fixedWidth = 400 * 0.8 / 4 = 80 px.
            fixedWidth = measuredWidth * widthPercent / textCount
        }
        val childWidth = if (fixedWidth != 0f) fixedWidth.toInt() else measuredHeight
        // Leftover width is split across the textCount - 1 gaps, truncated to an integer. For 400
        // px and four 80 px boxes, the gap is (400 - 320) / 3 = 26 px.
        val space = (measuredWidth - childWidth * textCount) / (textCount - 1)
        for (index in 0 until textCount) {
            val child = getChildAt(index) as EditText
            // Box 0's LayoutParams object is set on every box, so all boxes share one size.
            val layoutParams = getChildAt(0).layoutParams
            layoutParams.height = measuredHeight
            layoutParams.width = childWidth
            getChildAt(index).layoutParams = layoutParams
            val left = (childWidth + space) * index
            child.layout(left, 0, left + childWidth, measuredHeight)
        }
        // The overlay covers the full area, above every box.
        getChildAt(textCount).layout(0, 0, measuredWidth, measuredHeight)
    }

    /**
     * Inside this class, these fields take precedence over View's measuredWidth and measuredHeight
     * getters.
     */
    private var measuredWidth = 0

    private var measuredHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes as they are, whatever the measure mode.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Checks viewCache first and falls back to findViewById. Only non-null results are stored, so
     * a missing id is looked up again on every call.
     */
    fun findCachedView(id : Int) : View? {
        var view = viewCache[id]
        if(view == null) {
            view  = findViewById(id)
            if(view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Empties the cache, so later lookups go back to findViewById.
     */
    fun clearCache() {
        viewCache.clear()
    }
}
