/**
 * Size of a pipe module, 16 wide by 32 high, and its two frame ids.
 */
public interface PIPE {

    // PIPE                             16x32
    final static int MODULE_WIDTH = 16;
    final static int MODULE_HEIGHT = 32;

    // Frames
    final static int FRAME_PIPE_SHANGHAI = 0;
    final static int FRAME_PIPE_VATICAN = 1;
}
