import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A sprite: blank art (every module is a filled box), real animation data.
 *
 * File /g/<id>: whitespace-separated tokens, '#' comments to the end of the line
 * (cGame.ReadTokens). Numbers are decimal, colours hexadecimal RRGGBB. In this order:
 *   colours:    count, then count colours. Colour 0 is the default (mapping -1), colour 1+m is
 *               mapping m; a mapping with no colour of its own uses colour 0.
 *   palettes:   count, then count colours. Palette p is used from SetCurrentPalette(p) until the
 *               next SetCurrentMMapping, so a palette set for one object does not spill onto the
 *               next one drawn with the same sprite; one with no colour of its own is ignored.
 *   modules:    count, then per module: w h (screen px).
 *   frames:     count, then per frame: the number of parts, then per part: module x y, the
 *               module's top-left corner relative to the anchor (screen px).
 *   animations: count, then per animation: the number of animation frames, then per animation
 *               frame: frame time ox oy flags. time in ticks (0 = hold, it then counts as ended);
 *               ox/oy = offset from the animation's start in logic px (16 a tile), only used by
 *               cObject.ApplyAnimOff; flags: 1 flips the frame in x, 2 in y (xor-ed with the
 *               object's flags, which flip the same way).
 */
final class cSprite {

	int[]	_colours,
			_palettes,
			_modules,			// w, h per module
			_frames_start,		// first part of each frame; one more entry ends the last frame
			_parts;				// module, x, y per part

	int[]	_anims_naf,			// animation frames per animation
			_anims_af_start,	// first animation frame of each animation
			_aframes;			// frame, time, ox, oy, flags per animation frame

	int		_mapping = -1,
			_palette = -1;

	private String[] _tok;
	private int _pos;


	cSprite(byte[] data) {
		_tok = cGame.ReadTokens(data);
		_colours = ReadColours();
		_palettes = ReadColours();

		int n = Next();
		_modules = new int[n * 2];
		for (int i = 0; i < n * 2; i++) _modules[i] = Next();

		n = Next();
		_frames_start = new int[n + 1];
		// Each part value takes one token, so the token count bounds the parts.
		int[] parts = new int[_tok.length];
		int np = 0;
		for (int i = 0; i < n; i++) {
			// Stored in parts, not ints: frames of 2 and 1 parts give {0, 2, 3}.
			_frames_start[i] = np / 3;
			for (int k = Next() * 3; k > 0; k--) parts[np++] = Next();
		}
		_frames_start[n] = np / 3;
		_parts = new int[np];
		System.arraycopy(parts, 0, _parts, 0, np);

		n = Next();
		_anims_naf = new int[n];
		_anims_af_start = new int[n];
		// Each animation frame takes five tokens, so the token count bounds them too.
		int[] af = new int[_tok.length];
		int naf = 0;
		for (int i = 0; i < n; i++) {
			_anims_af_start[i] = naf;
			_anims_naf[i] = Next();
			for (int k = 0; k < _anims_naf[i] * 5; k++) af[naf * 5 + k] = Next();
			naf += _anims_naf[i];
		}
		_aframes = new int[naf * 5];
		System.arraycopy(af, 0, _aframes, 0, naf * 5);
		// The tokens are only needed while reading.
		_tok = null;
	}


	private int Next() {
		return Integer.parseInt(_tok[_pos++]);
	}


	private int[] ReadColours() {
		int[] c = new int[Next()];
		// Colours are hexadecimal; every other number is decimal.
		for (int i = 0; i < c.length; i++) c[i] = Integer.parseInt(_tok[_pos++], 16);
		return c;
	}


	//--------------------------------------------------------------------------------------------
	// Animations
	//--------------------------------------------------------------------------------------------

	/** Index of the animation frame's 5 ints, or -1 when there is no such animation frame. */
	private int AFrame(int anim, int aframe) {
		if (anim < 0 || anim >= _anims_naf.length || aframe < 0 || aframe >= _anims_naf[anim]) return -1;
		return (_anims_af_start[anim] + aframe) * 5;
	}


	int GetAFrames(int anim) {
		return (anim < 0 || anim >= _anims_naf.length) ? 0 : _anims_naf[anim];
	}


	/** 0 also for a missing animation frame, so nothing animates it. */
	int GetAFrameTime(int anim, int aframe) {
		int af = AFrame(anim, aframe);
		return af < 0 ? 0 : _aframes[af + 1];
	}


	//--------------------------------------------------------------------------------------------
	// Rects: screen px << 8, plus (x, y) as given; aframe offsets are ignored (ApplyAnimOff
	// already moved the object). A missing module/frame gives the point (x, y).
	//--------------------------------------------------------------------------------------------

	void GetAFrameRect(int[] rect, int anim, int aframe, int x, int y, int flags, int a, int b) {
		int af = AFrame(anim, aframe);
		if (af < 0) {
			rect[0] = rect[2] = x;
			rect[1] = rect[3] = y;
			return;
		}
		// The animation frame's flip flags are xor-ed with the object's, so two flips cancel.
		GetFrameRect(rect, _aframes[af], x, y, flags ^ _aframes[af + 4], a, b);
	}


	void GetFrameRect(int[] rect, int frame, int x, int y, int flags, int a, int b) {
		int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
		if (frame >= 0 && frame < _frames_start.length - 1) {
			for (int p = _frames_start[frame], e = _frames_start[frame + 1]; p < e; p++) {
				int m = _parts[p * 3] * 2;
				int px = PartX(p, flags), py = PartY(p, flags);
				// The first part sets the bounds, so a frame with no parts gives the point (x, y).
				if (p == _frames_start[frame] || px < x0) x0 = px;
				if (p == _frames_start[frame] || py < y0) y0 = py;
				if (p == _frames_start[frame] || px + _modules[m] > x1) x1 = px + _modules[m];
				if (p == _frames_start[frame] || py + _modules[m + 1] > y1) y1 = py + _modules[m + 1];
			}
		}
		// Screen px are shifted by 8 and then offset: a frame spanning -4..4 gives x - 1024..x +
		// 1024.
		rect[0] = (x0 << 8) + x;
		rect[1] = (y0 << 8) + y;
		rect[2] = (x1 << 8) + x;
		rect[3] = (y1 << 8) + y;
	}


	/** A module on its own has its top-left corner at (x, y); flipping keeps it in place. */
	void GetModuleRect(int[] rect, int module, int x, int y, int flags) {
		rect[0] = rect[2] = x;
		rect[1] = rect[3] = y;
		if (module >= 0 && module * 2 < _modules.length) {
			rect[2] += _modules[module * 2] << 8;
			rect[3] += _modules[module * 2 + 1] << 8;
		}
	}


	/** Left edge of part p relative to the anchor, mirrored around the anchor by flag 1. */
	private int PartX(int p, int flags) {
		int x = _parts[p * 3 + 1];
		// The part's span is mirrored: x = 2 with width 6 covers 2..8 unflipped and -8..-2
		// flipped.
		return (flags & 1) != 0 ? -x - _modules[_parts[p * 3] * 2] : x;
	}


	private int PartY(int p, int flags) {
		int y = _parts[p * 3 + 2];
		return (flags & 2) != 0 ? -y - _modules[_parts[p * 3] * 2 + 1] : y;
	}


	//--------------------------------------------------------------------------------------------
	// Painting (x, y: the anchor in screen px)
	//--------------------------------------------------------------------------------------------

	void PaintAFrame(Graphics g, int anim, int aframe, int x, int y, int flags, int a, int b) {
		int af = AFrame(anim, aframe);
		if (af >= 0) PaintFrame(g, _aframes[af], x, y, flags ^ _aframes[af + 4], a, b);
	}


	void PaintFrame(Graphics g, int frame, int x, int y, int flags, int a, int b) {
		if (frame < 0 || frame >= _frames_start.length - 1) return;
		for (int p = _frames_start[frame], e = _frames_start[frame + 1]; p < e; p++) {
			PaintModule(g, _parts[p * 3], x + PartX(p, flags), y + PartY(p, flags), flags);
		}
	}


	/** A filled box in the current colour with a darker border, so boxes inside boxes show. */
	void PaintModule(Graphics g, int module, int x, int y, int flags) {
		if (module < 0 || module * 2 >= _modules.length) return;
		int w = _modules[module * 2], h = _modules[module * 2 + 1];
		int c = Colour();
		g.setColor(c);
		g.fillRect(x, y, w, h);
		// Each channel is halved; the mask stops a channel's low bit sliding into the next, so
		// 0xFF8040 gives 0x7F4020.
		g.setColor((c >> 1) & 0x7F7F7F);
		// w - 1 and h - 1 keep the border inside the w x h box.
		g.drawRect(x, y, w - 1, h - 1);
	}


	//--------------------------------------------------------------------------------------------
	// Colours and text
	//--------------------------------------------------------------------------------------------

	void SetCurrentMMapping(int m) {
		_mapping = m;
		// A new mapping drops the palette, so a palette set for one object does not carry over to
		// the next.
		_palette = -1;
	}


	void SetCurrentPalette(int p) {
		_palette = p;
	}


	private int Colour() {
		// The palette wins, then the mapping's colour, then colour 0, and white if there are no
		// colours.
		if (_palette >= 0 && _palette < _palettes.length) return _palettes[_palette];
		if (_mapping >= 0 && _mapping + 1 < _colours.length) return _colours[_mapping + 1];
		return _colours.length > 0 ? _colours[0] : 0xFFFFFF;
	}


	/** The device font in the current colour. */
	void DrawString(Graphics g, String s, int x, int y, int anchor) {
		if (s == null) return;
		g.setColor(Colour());
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(s, x, y, anchor);
	}
}
